// Stand-in for contrarywind WheelView 4.x (not served here): an item that tells the wheel its text.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
