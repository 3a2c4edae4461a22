package com.ralnevex.insurance.customer;

public interface OnWheelChangedListener {

    void onChanged(ParserContext context);

}
