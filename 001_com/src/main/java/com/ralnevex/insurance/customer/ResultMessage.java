/*
 * Defines a message type with a type number and three text fields, backed by one shared default
 * instance that the dispatch method and both static getters return.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua269ud3ua40dua66b;

public final class ResultMessage extends ua269ud3ua40dua66b implements RenderOptions {
    private static final ResultMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int type;
    private String labelText = "";
    private String detailText = "";
    private String extraText = "";

    static {
        // The default instance is built once here and passed with the class to ᵎˊـᵎ during class
        // initialization.
        ResultMessage resultMessage = new ResultMessage();
        DEFAULT_INSTANCE = resultMessage;
        ua269ud3ua40dua66b.ᵎˊـᵎ(ResultMessage.class, resultMessage);
    }

    // Dispatch by method id: initialization check, message info, new instance, new builder, default instance.
    @Override
    public final Object ᵔˑٴ(int method, Object arg1, Object arg2) {
        // The id is shifted down by one, so id 1 returns 1 and ids 3 to 6 follow the list above.
        // Id 2 or any unknown id returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", TypeVerifier.VERIFIER, "", "", ""};
                return ua269ud3ua40dua66b.יᴵﹳˊ(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ResultMessage();
            case 4:
                return new ResultBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final int getType() {
        int type2 = IntEnumHelper.toNumber(this.type);
        // IntEnumHelper.toNumber can return 0, which is reported as 1, so callers never see 0.
        return type2 == 0 ? 1 : type2;
    }

    public final String getLabelText() {
        return this.labelText;
    }

    public final String getDetailText() {
        return this.detailText;
    }

    public final String getExtraText() {
        return this.extraText;
    }

    public static ResultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ResultMessage newDefaultInstance() {
        // Returns the shared instance, not a new object.
        return DEFAULT_INSTANCE;
    }

}
