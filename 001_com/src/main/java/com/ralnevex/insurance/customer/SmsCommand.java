package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import com.ralnevex.voice.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsCommand extends BaseExtension {
    public String[] phoneNumbers = null;
    public  String content = null;

    @Override
    public boolean handleJson(Context context, JSONObject object, JsonLookup jsonLookup) {
        // Both PhoneNumber as an array and Content are required for success.
        JSONArray phoneNumberJOSNArray = object.optJSONArray("PhoneNumber");
        boolean result = false;

        if(phoneNumberJOSNArray != null) {
            // phoneNumbers is replaced even when Content turns out missing, leaving an array of
            // nulls.
            phoneNumbers = new String[phoneNumberJOSNArray.length()];
            content = JsonUtils.optStringValue(object, "Content", null);

            if (phoneNumbers != null && content != null) {
                for (int i = 0; i < phoneNumberJOSNArray.length(); i++) {
                    phoneNumbers[i] = phoneNumberJOSNArray.optString(i, null);
                }

                // Both lookup hooks are cleared only after parsing succeeds.
                jsonLookup.setBehavior(null);
                jsonLookup.setEventHandler(null);

                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean handleEvent(Context context, ResultSink resultSink) {
        // Needs at least one number and non-empty content; only the first number is used.
        boolean result = (phoneNumbers != null && phoneNumbers.length > 0 &&
                content != null && content.length() > 0);
        if(!result) return result;

        // The launch is posted through UiDispatcher, so true is returned before the activity
        // starts.
        UiDispatcher.post(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("smsto:" + phoneNumbers[0]);
                //跳转到短信发送界面后自动填充手机号和短信
                try {
                    Intent it = null;
                    String defaultApplication = null;

                    defaultApplication = Telephony.Sms.getDefaultSmsPackage(context);

                    it = new Intent(Intent.ACTION_SENDTO, uri);
                    it.putExtra("sms_body", content);
                    // With no default SMS app the intent may go to any handler.
                    if(defaultApplication != null) {
                        it.setPackage(defaultApplication);
                    }
                    // NEW_TASK is required because context need not be an Activity.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } catch (Exception ne) {
                    // Retries without the package restriction; a second failure only shows a
                    // toast.
                    try {
                        Intent it = null;
                        it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", content);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);

                    } catch (Exception ne2) {
                        ToastUtil.show(context.getString(R.string.br_lib_voice_cannot_open_sms));
                    }
                }
            }
        });

        return result;
    }
}
