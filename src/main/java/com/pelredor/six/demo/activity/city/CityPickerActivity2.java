package com.pelredor.six.demo.activity.city;

/**
 * City picker of the publish screen (ThirdFragment): the same list and search as
 * CityPickerActivity, without 全国 and without keeping the pick. Leaving without a pick (back or
 * 取消) returns result code 101, which ThirdFragment ignores. The fields are filled by
 * CityPickerActivity2_ViewBinding.
 */
public class CityPickerActivity2 extends CityPickerActivity {

    @Override
    protected boolean homeList() {
        return false;
    }

    @Override
    public void onBackPressed() {
        setResult(101);
        super.onBackPressed();
    }
}
