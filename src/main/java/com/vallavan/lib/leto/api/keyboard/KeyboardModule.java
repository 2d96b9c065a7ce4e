/*
 * Gives script callers a text input bar with the soft keyboard through showKeyboard, hideKeyboard
 * and updateKeyboard. The constructor inflates the bar once, adds it hidden to the activity's
 * decor view, and registers this module as its text watcher, editor action listener and layout
 * listener. showKeyboard sets up the EditText from JSON and shows the bar. Typing, confirming and
 * closing send onKeyboardInput, onKeyboardConfirm and onKeyboardComplete events, each carrying the
 * current text as {"value": ...}. Whether the bar is visible is the shared open or closed state
 * that every handler checks.
 */
package com.vallavan.lib.leto.api.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.utils.UIUtil;
import com.pelnefen.game.base.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * invoke passes each exposed name, with its JSON and callback, to invokeByReflection, which calls
 * the public method of the same name.
 */
@LetoApi(names = {
       "showKeyboard",
       "hideKeyboard",
       "updateKeyboard"
})
public class KeyboardModule extends AbsModule implements TextWatcher, ViewTreeObserver.OnGlobalLayoutListener,
        TextView.OnEditorActionListener {
    private View mInputBar;
    private EditText mInputText;
    private ViewGroup mDecorView;
    // True when a confirm action should close the bar. Each showKeyboard call sets it to the
    // opposite of confirmHold, and it also decides what onEditorAction returns.
    private boolean mHideOnImeAction;
    public KeyboardModule(Context context) {
        super(context);
        // mContext must be an Activity, or this cast throws ClassCastException.
        mDecorView = (ViewGroup) ((Activity)mContext).getWindow().getDecorView();
        mInputBar = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "R.layout.leto_input_bar"), null);
        mInputText = (EditText) mInputBar.findViewById(MResource.getIdByName(mContext, "R.id.input"));
        mInputText.setOnEditorActionListener(this);
        mInputText.addTextChangedListener(this);
        mHideOnImeAction = true;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Starting margin sits the bar above the soft buttons bar; onGlobalLayout later replaces
        // it with the measured keyboard height.
        params.bottomMargin = UIUtil.getSoftButtonsBarHeight((Activity)mContext);
        mDecorView.addView(mInputBar, params);
        // The bar starts out GONE, so the first showKeyboard call does the full setup.
        mInputBar.setVisibility(View.GONE);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void invoke(String methodName, String jsonString, IApiCallback callback) {
        invokeByReflection(methodName, jsonString, callback);
    }

    public void showKeyboard(String reqId, String jsonString, IApiCallback callback) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String defaultValue = json.optString("defaultValue", "");
            int maxLength = json.optInt("maxLength", 0);
            boolean multiple = json.optBoolean("multiple", false);
            boolean confirmHold = json.optBoolean("confirmHold", false);
            String confirmType = json.optString("confirmType", "done");
            mHideOnImeAction = !confirmHold;
            // If the bar is already open, the call reports success and keeps the current text and
            // options, although mHideOnImeAction has already been updated from confirmHold.
            if (mInputBar.getVisibility() == View.VISIBLE) {
                callback.onResult(packageResultData(reqId, 0, null));
                return;
            }
            // The bar is still hidden here, so onTextChanged skips this default text and sends no
            // onKeyboardInput event for it.
            mInputText.setText(defaultValue);
            mInputText.setMaxLines(multiple ? 4 : 1);
            mInputText.setMinLines(1);
            mInputText.setSingleLine(!multiple);
            // A maxLength of 0 or less clears all filters; a maxLength of 10 installs a filter
            // that limits the text to 10 characters.
            if (maxLength > 0) {
                mInputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            } else {
                mInputText.setFilters(new InputFilter[]{});
            }
            // confirmType goes first to a local code, then to an EditorInfo action; an unlisted
            // value such as "enter" stays -1 and ends up as IME_NULL.
            int imeAction = -1;
            switch (confirmType) {
                case "go":
                    imeAction = 3;
                    break;
                case "done":
                    imeAction = 0;
                    break;
                case "next":
                    imeAction = 1;
                    break;
                case "search":
                    imeAction = 2;
                    break;
                case "send":
                    imeAction = 4;
                    break;
            }
            switch (imeAction) {
                case 0:
                    mInputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    break;
                case 1:
                    mInputText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    break;
                case 2:
                    mInputText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    break;
                case 3:
                    mInputText.setImeOptions(EditorInfo.IME_ACTION_GO);
                    break;
                case 4:
                    mInputText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                    break;
                default:
                    mInputText.setImeOptions(EditorInfo.IME_NULL);
                    break;
            }
            mInputBar.setVisibility(View.VISIBLE);
            mInputText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mInputText, InputMethodManager.SHOW_IMPLICIT);
            callback.onResult(packageResultData(reqId, 0, null));
        } catch (JSONException e){
            e.printStackTrace();
            // Result code 1 marks unparseable JSON; 0 marks success.
            callback.onResult(packageResultData(reqId, 1, null));
        }

    }

    // Only an open bar is closed and sends onKeyboardComplete with its text; jsonString is ignored
    // and the callback always gets code 0.
    public void hideKeyboard(String reqId, String jsonString, IApiCallback callback) {
        if (mInputBar.getVisibility() == View.VISIBLE) {
            mInputBar.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mInputBar.getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);
            notifyServiceSubscribeHandler("onKeyboardComplete", mInputText.getText().toString());
        }
        callback.onResult(packageResultData(reqId, 0, null));
    }

    public void updateKeyboard(String reqId, String jsonString, IApiCallback callback) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String value = json.optString("value", "");
            // While the bar is open, this setText triggers onTextChanged, which sends
            // onKeyboardInput with the new value.
            mInputText.setText(value);
            callback.onResult(packageResultData(reqId, 0, null));
        } catch (JSONException e){
            e.printStackTrace();
            callback.onResult(packageResultData(reqId, 1, null));
        }
    }

    // Keeps the input bar right above the soft keyboard.
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(r);
        // The keyboard height is the decor height minus the visible frame height, e.g. 1920 - 1200
        // = 720 px of bottom margin.
        int keyboardHeight = mDecorView.getHeight() - r.height();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInputBar.getLayoutParams();
        // setLayoutParams causes another layout pass and another call here; applying the margin
        // only when it changes ends that loop.
        if (params.bottomMargin != keyboardHeight) {
            params.bottomMargin = keyboardHeight;
            mInputBar.setLayoutParams(params);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Every listed action, IME_NULL included, sends onKeyboardConfirm; any other actionId does
        // nothing but still returns the value below.
        switch (actionId) {
            case EditorInfo.IME_NULL:
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
                notifyServiceSubscribeHandler("onKeyboardConfirm", mInputText.getText().toString());
                if (mHideOnImeAction && mInputBar.getVisibility() == View.VISIBLE) {
                    mInputBar.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mInputBar.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    notifyServiceSubscribeHandler("onKeyboardComplete", mInputText.getText().toString());
                }
                break;
        }
        // When confirmHold was set, this returns true and consumes the action, so the system's
        // default handling does not run; otherwise it returns false.
        return !mHideOnImeAction;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Text changes made while the bar is hidden, such as the default value, are not reported.
        if (mInputBar.getVisibility() == View.VISIBLE) {
            notifyServiceSubscribeHandler("onKeyboardInput", charSequence.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    // Wraps value as {"value": ...} and sends it to the hosting LetoActivity, so mContext must be
    // one; a JSONException is only logged.
    private void notifyServiceSubscribeHandler(String action, String value){
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("value", value);
            ((LetoActivity) mContext).notifyServiceSubscribeHandler(action, dataObj.toString(), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
