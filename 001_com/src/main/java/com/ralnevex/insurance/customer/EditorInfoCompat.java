package com.ralnevex.insurance.customer;

import android.view.inputmethod.EditorInfo;

/**
 * InputEditorInfo 兼容处理类
 */
public final class EditorInfoCompat {

    /**
     * 设置 EditorInfo 可接收的内容 MIME 类型。
     */
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // The array reference is stored directly, so later changes to it are visible.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
