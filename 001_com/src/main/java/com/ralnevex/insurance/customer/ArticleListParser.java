/*
 * Turns a JSON array of article objects into Article records and appends them to the public
 * articles list. Each element supplies an author, a content and a title.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListParser extends BaseModel {

    public List<Article> articles = new ArrayList<>();

    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback parseListener) {
        // Elements are handled in order. If an element is not a JSON object, the method returns
        // false, and any articles already added stay in the list.
        for (int i = 0; i < jsonArray.length(); i++) {
            Article article = new Article();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // null is passed as the fallback value for each of the three keys.
                article.author = JsonUtils.optStringValue(jsonObject, "author", null);
                article.content = JsonUtils.optStringValue(jsonObject, "content", null);
                article.title = JsonUtils.optStringValue(jsonObject, "title", null);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // An article is appended only after all three reads succeed, so a failed element never
            // reaches the list.
            articles.add(article);
        }
        return true;
    }

    /**
     * Article is an inner, non-static class, so each instance is tied to an enclosing parser.
     */
    public class Article {
        public String author;
        public String content;
        public String title;
    }

}
