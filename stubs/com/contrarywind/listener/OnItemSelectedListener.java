// Stand-in for contrarywind WheelView 4.x (not served here): the wheel settled on an item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
