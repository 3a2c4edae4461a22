package com.ralnevex.voice.service;

import com.yanzhenjie.permission.Action;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Message;

import com.ralnevex.voice.R;
import com.yanzhenjie.permission.AndPermission;
import com.ralnevex.insurance.customer.ContactsManager;
import com.ralnevex.insurance.customer.Logger;
import com.ralnevex.insurance.customer.AppContext;
import com.ralnevex.insurance.customer.ToastUtil;
import com.ralnevex.insurance.customer.ContactRecord;
import com.ralnevex.insurance.customer.EventBus;
import com.ralnevex.insurance.customer.Callback2;
import com.ralnevex.insurance.customer.MessageEvent;

import java.util.Arrays;
import java.util.List;

/**
 * 修改联系人上报
 *
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class UpdateContactService extends IntentService {

    public UpdateContactService() {
        super("UpdateContactService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The permission is requested only when sync is enabled and READ_CONTACTS is missing;
        // when sync is enabled and access is already granted, syncContacts runs directly.
        if (AppContext.isSyncEnabled() && !AndPermission.hasPermissions(UpdateContactService.this, Manifest.permission.READ_CONTACTS)) {
            AndPermission.with(UpdateContactService.this)
                    .runtime()
                    .permission(Manifest.permission.READ_CONTACTS)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // The sync runs from the grant callback, so it happens only after the
                            // user allows access.
                            triggerSync(UpdateContactService.this);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            ToastUtil.showToast(R.string.br_lib_voice_contact_permission_deny);
                        }
                    })
                    .start();
        } else if (AppContext.isSyncEnabled()) {
            syncContacts();
        }
    }

    public final void syncContacts() {
        List<ContactRecord> cacheList = ContactsManager.getAllContacts(getApplicationContext());
        List<ContactRecord> originList = ContactsManager.loadContacts(getApplicationContext(), true);
        // Each current contact is matched by id against the cache. Every match is removed from
        // cacheList, so whatever is left afterwards has no current counterpart.
        for (int i = 0; i < originList.size(); i++) {
            ContactRecord contact1 = originList.get(i);
            boolean contain = false;
            for (int j = 0; j < cacheList.size(); j++) {
                ContactRecord contact2 = cacheList.get(j);
                if (contact1.getId() == contact2.getId()) {
                    // A differing hash marks a changed contact; changed and unmatched contacts
                    // both post 11054.
                    if (!Arrays.equals(contact1.getHash(), contact2.getHash())) {
                        sendMessage(contact1.getId(), 11054);
                        Logger.logValue("modify: " + contact1.toJson().toString());
                    }
                    contain = true;
                    // Removing the entry and breaking right away means the shifted list is never
                    // indexed again in this pass.
                    cacheList.remove(j);
                    break;
                }
            }
            if (!contain) {
                sendMessage(contact1.getId(), 11054);
                Logger.logValue("new data: " + contact1.toJson().toString());
            }
        }

        // contacts left in the cache no longer exist
        for (int j = 0; j < cacheList.size(); j++) {
            sendMessage(cacheList.get(j).getId(), 11055);
            Logger.logValue("delete data: " + cacheList.get(j).toJson().toString());
        }
    }

    public static void triggerSync(UpdateContactService service) {
        service.syncContacts();
    }

    /**
     * The id is boxed into message.obj as a Long, and the code goes in what.
     */
    private static void sendMessage(long id, int BLEMsgID) {
        Message message = Message.obtain();
        message.obj = id;
        message.what = BLEMsgID;
        MessageEvent event = new MessageEvent(message);
        EventBus.getInstance().post(event);
    }
}
