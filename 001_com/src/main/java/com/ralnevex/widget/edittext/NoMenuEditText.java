/*
 * Blocks selection menus, pasting and the cursor handle on an EditText. Each constructor calls
 * initActionModeCallback, which installs a callback that refuses to start an action mode and turns
 * off long-click. getSelectionStart reports -1 to the framework's paste and suggestion checks,
 * isSuggestionsEnabled returns false, and each touch-down switches off the editor's insertion
 * handle by reflection before normal touch handling runs.
 */
package com.ralnevex.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/** 选择、粘贴等ActionMode菜单阻止者 **/
@SuppressLint("AppCompatCustomView")
public class NoMenuEditText extends EditText {
	public final Context context;

	public NoMenuEditText(Context context) {
		super(context);
		this.context = context;
		initActionModeCallback();
	}

	public NoMenuEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initActionModeCallback();
	}

	public NoMenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initActionModeCallback();
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			event.getKeyCode();
		}
		return super.dispatchKeyEventPreIme(event);
	}

	/** 禁用默认的屏蔽 ActionMode **/
	@Override
	public int getSelectionStart() {
		// Walks the current thread's stack on every call. If any frame belongs to a method named
		// canPaste or isSuggestionsEnabled, that caller sees -1, as if there were no selection;
		// every other caller gets the real start.
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		for (StackTraceElement tmp : elements) {
			if ("canPaste".equals(tmp.getMethodName()) || "isSuggestionsEnabled".equals(tmp.getMethodName())) {
				return -1;
			}
		}
		return super.getSelectionStart();
	}

	/** 是否允许输入法联想 **/
	@Override
	public boolean isSuggestionsEnabled() {
		return false;
	}

	/** 关闭光标移动 **/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Runs before the superclass handles the press, so the handle is already off for this
			// touch.
			disableInsertionHandle();
		}
		return super.onTouchEvent(event);
	}

	/** 禁用光标移动 **/
	public final void disableInsertionHandle() {
		try {
			// Reads TextView's private mEditor and sets the Editor's private
			// mInsertionControllerEnabled to false; any failure, such as a missing field, is
			// swallowed and leaves the handle as it was.
			Field editor = TextView.class.getDeclaredField("mEditor");
			editor.setAccessible(true);
			Object object_editor = editor.get(this);
			Field InsertionHandle = Class.forName("android.widget.Editor").getDeclaredField("mInsertionControllerEnabled");
			InsertionHandle.setAccessible(true);
			InsertionHandle.set(object_editor, false);
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化屏蔽默认 ActionMode
	 */
	public final void initActionModeCallback() {
		setCustomSelectionActionModeCallback(new ActionModeCallback());
		setLongClickable(false);
	}

	public void setOnKeyEventPreImeListener(OnKeyEventPreImeListener onKeyEventPreImeListener) {
	}

	/**
	 * 屏蔽默认 ActionMode的具体实现
	 */
	public class ActionModeCallback implements ActionMode.Callback {

		public final String tag = NoMenuEditText.class.getSimpleName();

		@Override
		public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
			// Returning false makes the framework abort the action mode, so no selection menu
			// appears.
			return false;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode actionMode) {
		}
	}
	/**
	 * 接听手机上键盘上的按键的监听事件
	 */
	public interface OnKeyEventPreImeListener {
	}
}
