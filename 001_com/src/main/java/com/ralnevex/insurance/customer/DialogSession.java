/*
 * Turns a dialog reply JSON into typed parts and then into an ordered display list. parseDialogs
 * walks the "Just Talk Dialog Outputs" array and matches each entry to the first recognised key,
 * checked in a fixed order. The matched key fills the field of that kind: sentence, question,
 * selection and so on. rebuildItems then flattens the filled fields into items in a fixed order,
 * adjusting some parts based on which others are present. The query methods read either those
 * fields or the items list, so the list reflects only the state at the last rebuild.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogSession {
    /**
     * Filled by rebuildItems from the fields below, and null until the first rebuild or getItems
     * call.
     */
    public List<BaseCommand> items = null;
    public MessageResponse sentence = null;
    public ParsedJsonNode question = null;
    public SelectionItem selection = null;
    public ReplaceItem replace = null;
    public VoiceCommand app = null;
    public ConfirmationItem confirmation = null;
    public List<ParseCallback> preFormatted = null;
    public ParamsConfig sdkCommand = null;
    public SilentInfoItem silentInfo = null;
    public AppExItem appEx = null;
    public HelpItem help = null;
    public SearchResponse interfaceInfo;
    /**
     * Set from a Replace entry's replacement text and read back through getMessage.
     */
    public String message = null;
    /**
     * Given at construction and only read back by getType.
     */
    public int type;

    public DialogSession(int type) {
        this.type = type;
    }

    /**
     * Creates a sentence on demand, so a selection's text has a sentence to live in even when the
     * reply had no Sentence entry. Null text leaves any existing sentence untouched.
     */
    public void setSentenceText(String text){
        if (text==null){
            return;
        }
        if (sentence==null){
            sentence = new MessageResponse();
        }
        sentence.setText(text);
    }

    /**
     * Checks sentence, then question, then selection, and returns 0 when none is set.
     */
    public int getItemCode(){
        if (sentence!=null){
            return sentence.getCode();
        }if (question!=null){
            return question.getCode();
        }if (selection!=null){
            return selection.getCode();
        }
        return 0;
    }

    /**
     * Returns null unless a sentence exists. The behavior keeps the placeholder "无" unless the
     * sentence type is "robot" and an app with a non-empty behavior is present; for example, type
     * "weather" with an app still yields "无".
     */
    public JSONObject toInteractionJson() {
        if (sentence != null) {
            JSONObject jsb = new JSONObject();
            String domain = sentence.getType();
            String behavior = "无";
            if ("robot".equals(domain)&&app!=null&&!TextUtils.isEmpty(app.behavior)){
                 behavior = app.behavior;
            }
            try {
                jsb.put("interaction_domain", domain);
                jsb.put("interaction_behavior", behavior);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsb;
        }else
            return null;
    }

    /**
     * Returns true whenever the JSON parses, even if the array is missing or empty; in that case
     * no field changes and items is not rebuilt. Returns false on any exception, possibly after
     * some fields were already filled.
     */
    public boolean parseDialogs(Context context, String json) {
        try {
            JSONObject root = new JSONObject(json);

            JSONArray results = root.optJSONArray("Just Talk Dialog Outputs");

            // Keeps the first non-empty type seen across entries: "news" for a 327681 selection, a
            // PreFormatted json_data type, or else the matched object's tag.
            String interactionType = null;

            if(results != null && results.length() > 0) {
                for(int i=0; i<results.length(); ++i) {
                    JSONObject result = results.optJSONObject(i);
                    if(result == null) continue;
                    // temp holds the matched object, and each later check runs only while it is
                    // still null. The first key found in this order wins, and other keys in the
                    // same entry are ignored; for example, an entry with both Question and App
                    // fills only question.
                    JSONObject temp;

                    // 1. 整句
                    if((temp = result.optJSONObject("Sentence")) != null) {

                        String domain = temp.optString("tag");
                        String actionHandler = temp.optString("status");
                        String outputType = temp.optString("Present");
                        String link = temp.optString("Content");
                        // A Sentence with tag olazhidao, status "0", Present "1" and an http or
                        // https Content link has its Content replaced in the JSON before parsing.
                        // The sentence is then built from the fixed prompt instead of the URL.
                        if("olazhidao".equals(domain)
                                && "0".equals(actionHandler)
                                && "1".equals(outputType)
                                && !TextUtils.isEmpty(link)
                                && (link.startsWith("http://")
                                || link.startsWith("https://"))
                                ) {
                            temp.put("Content", "为您找到了结果，请点击打开。");
                        }

                        // Sentence, question and confirmation hand their previous object, possibly
                        // null, to the new one's constructor. Selection, app and the remaining
                        // kinds are replaced outright.
                        sentence = new MessageResponse(context, temp, sentence);
                    }

                    // 2. 问题
                    if(temp == null) {
                        if((temp = result.optJSONObject("Question")) != null) {
                            question = new ParsedJsonNode(context, temp, question);
                        }
                    }

                    // 3. 列表
                    if(temp == null) {
                        if((temp = result.optJSONObject("Selection")) != null) {
                            selection = new SelectionItem(context, temp);
                            // news selection
                            if(selection.getSelectionType() == 327681) {
                                if(TextUtils.isEmpty(interactionType)) {
                                    interactionType = "news";
                                }
                            }
                            // Copies the selection's text into sentence, creating it if needed,
                            // and a later Sentence entry receives this object as its predecessor.
                            setSentenceText(selection.getText());
                        }
                    }

                    // 4. 替代显示
                    if(temp == null) {
                        if((temp = result.optJSONObject("Replace")) != null) {
                            replace = new ReplaceItem(context, temp);
                            // The replacement text also becomes the session message.
                            setMessage(replace.getReplacement());
                        }
                    }

                    // 5. 应用
                    if(temp == null) {
                        if((temp = result.optJSONObject("App")) != null) {
                            app = new VoiceCommand(context, temp);
                        }
                    }

                    // 6. 确认项
                    if(temp == null) {
                        if((temp = result.optJSONObject("Confirmation")) != null) {
                            confirmation = new ConfirmationItem(context, temp, confirmation);
                        }
                    }

                    // 7. 预格式化
                    if(temp == null) {
                        if((temp = result.optJSONObject("PreFormatted")) != null) {
                            JSONObject jsonData = temp.optJSONObject("json_data");
                            if(jsonData != null) {
                                if(TextUtils.isEmpty(interactionType)) {
                                    interactionType = jsonData.optString("type");
                                }
                            }

                            // When the parsed action is a BusLineQueryAction, its message, if any,
                            // replaces sentence. If the callback is also incomplete, the loop
                            // stops here: neither this callback nor any later entry is added,
                            // though rebuildItems still runs.
                            ParseCallback mc = new ParseCallback(context, temp);
                            boolean bLast = false;
                            if(mc.getParsed() instanceof BusLineQueryAction) {
                                BusLineQueryAction ba = (BusLineQueryAction)mc.getParsed();
                                if(ba.message != null) {
                                    sentence = ba.message;
                                }
                                if(!mc.isComplete()) {
                                    bLast = true;
                                }
                            }
                            if(bLast) break;
                            // The list is created only when the first PreFormatted entry is kept.
                            if(preFormatted == null) {
                                preFormatted = new ArrayList<>();
                            }
                            preFormatted.add(mc);
                        }
                    }

                    // 8. SDK指令
                    if(temp == null) {
                        if((temp = result.optJSONObject("SdkCommand")) != null) {
                            sdkCommand = new ParamsConfig(context, temp);
                        }
                    }

                    // 9. SilentInfo
                    if(temp == null) {
                        if((temp = result.optJSONObject("SilentInfo")) != null) {
                            silentInfo = new SilentInfoItem(context, temp);
                        }
                    }

                    // 10. AppEx
                    if(temp == null) {
                        if((temp = result.optJSONObject("AppEx")) != null) {
                            appEx = new AppExItem(context, temp);
                        }
                    }

                    // 11. Help
                    if(temp == null) {
                        if((temp = result.optJSONObject("Help")) != null) {
                            help = new HelpItem(context, temp);
                        }
                    }

                    // 12. Interface
                    if(temp == null) {
                        if((temp = result.optJSONObject("Interface")) != null) {
                            interfaceInfo = new SearchResponse(context, temp);
                        }
                    }
                    // Any matched entry falls back to its object's tag, but only if no type was
                    // found earlier.
                    if(temp != null && TextUtils.isEmpty(interactionType)) {
                        interactionType = temp.optString("tag");
                    }
                } // for result
                rebuildItems();
            }
            return true;
        }
        catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    } // parseDialogs

    /**
     * False when items has not been built; otherwise true if any item reports a pending action.
     */
    public boolean hasPendingAction() {
        if (items==null){
            return false;
        }
        for (BaseCommand dialogItem  : items){
            if (dialogItem.isPendingAction()){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds items on the first call only. Later calls return the same list even if fields
     * changed, until rebuildItems runs again.
     */
    public List<BaseCommand> getItems() {
        if(items == null) {
            rebuildItems();
        }
        return items;
    }

    /**
     * True when the only item is a SilentInfoItem, or when any MessageResponse carries one of the
     * two fixed login-result texts. False if items was never built.
     */
    public boolean isLoginState() {
        if (items == null)
            return false;
        for (BaseCommand item : items) {
            if (items.size()==1&&item instanceof SilentInfoItem){
                return true;
            }
            if (item instanceof MessageResponse) {
                if ("登录成功".equals(item.getText())||"帐号登录失败,切换到匿名状态".equals(item.getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reuses the same list instance, so a list obtained earlier from getItems sees the new
     * content. The order is sentence, question, confirmation, app, selection, preformatted,
     * sdkCommand, silentInfo, appEx, help, replace, interfaceInfo.
     */
    public final void rebuildItems() {
        if (items == null) {
            items = new ArrayList<BaseCommand>();
        }
        items.clear();
        if (sentence != null) {
            // If the app is not complete while the sentence still shows the fixed in-progress
            // text, both its message and its replace text are rewritten to the fixed app-missing
            // text.
            if (app != null && !app.isComplete()) {
                if ("正在帮你开启。".equals(sentence.getText())) {
                    sentence.setMessage("本地不存在该软件！");
                    sentence.setReplaceText("本地不存在该软件！");
                }
            }
            items.add(sentence);
        }
        if (question != null) {
            items.add(question);
        }

        // Having preformatted results enables the confirmation, and having a confirmation
        // collapses every preformatted callback. Both changes alter the objects themselves, so
        // they persist across later rebuilds.
        if (confirmation != null) {
            if (preFormatted != null) {
                confirmation.setEnabled(true);
            }
            items.add(confirmation);
        }

        if (app != null) {
            items.add(app);
        }
        if (selection != null) {
            items.add(selection);
        }

        if (preFormatted != null) {
            if (confirmation != null) {
                for (ParseCallback mc : preFormatted) {
                    mc.setCollapsed(true);
                }
            }
            items.addAll(preFormatted);
        }
        if (sdkCommand != null) {
            items.add(sdkCommand);
        }
        if (silentInfo != null) {
            items.add(silentInfo);
        }
        if (appEx != null) {
            items.add(appEx);
        }

        // Help is appended only when the list does not hold exactly one item. With just a sentence
        // it is left out; with zero or two items it is added.
        if (help != null) {
            if (items.size() == 1) {
                items.get(0);
            } else {
                items.add(help);
            }
        }
        if (replace != null) {
            items.add(replace);
        }
        if (interfaceInfo != null) {
            items.add(interfaceInfo);
        }
    }

    /**
     * Uses the same sentence, question, selection priority as getItemCode, and returns null when
     * none is set.
     */
    public String getFirstText() {
        if (sentence!=null){
            return sentence.getText();
        }if (question!=null){
            return question.getText();
        }if (selection!=null){
            return selection.getText();
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage(){
        return message;
    }

}
