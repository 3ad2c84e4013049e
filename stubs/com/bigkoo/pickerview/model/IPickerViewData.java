// Small replacement for the picker view library's IPickerViewData: the text an item shows in the
// picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
