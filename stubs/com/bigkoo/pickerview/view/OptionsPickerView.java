// Stand-in for Android-PickerView 4.1.x (not served here): one to three linked option wheels (the second's items depend on the first's choice, the third's on both).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wv1;
    private final WheelView wv2;
    private final WheelView wv3;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wv1 = addWheel();
        wv2 = addWheel();
        wv3 = addWheel();
        wv1.setOnItemSelectedListener(index -> updateSecond());
        wv2.setOnItemSelectedListener(index -> updateThird());
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        wv1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wv1.setCurrentItem(mPickerOptions.option1);
        hide(wv2, options2Items == null);
        hide(wv3, options3Items == null);
        updateSecond();
    }

    private void updateSecond() {
        if (mOptions2 != null && wv1.getCurrentItem() < mOptions2.size()) {
            wv2.setAdapter(new ArrayWheelAdapter<>(mOptions2.get(wv1.getCurrentItem())));
        }
        updateThird();
    }

    private void updateThird() {
        if (mOptions3 != null && wv1.getCurrentItem() < mOptions3.size()
                && wv2.getCurrentItem() < mOptions3.get(wv1.getCurrentItem()).size()) {
            wv3.setAdapter(new ArrayWheelAdapter<>(mOptions3.get(wv1.getCurrentItem()).get(wv2.getCurrentItem())));
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // Passes null as the view, whereas the library passes the clicked submit button.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem(), null);
        }
    }
}
