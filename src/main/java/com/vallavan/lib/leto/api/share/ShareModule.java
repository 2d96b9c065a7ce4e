/*
 * Builds a share intent from the call's params and the hosting activity's launch intent, then
 * shows it through the system chooser. The context given to the constructor must be an Activity,
 * because shareAppMessage casts it to read its intent. A picture is attached only when imageUrl
 * resolves through AppConfig to an existing file, which GameFileProvider then exposes as a uri.
 */
package com.vallavan.lib.leto.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.api.media.GameFileProvider;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;

import org.json.JSONObject;

import java.io.File;

/**
 * shareAppMessage {title, imageUrl, query}: opens the system's share sheet with the title (else
 * the game's name) and the game's share link (given at its launch) with the query added; a picture
 * of the game's own files (imageUrl) goes along. Answers once the sheet is open.
 */
@LetoApi(names = {
        "shareAppMessage"
})
public class ShareModule extends AbsModule {
    private final AppConfig mAppConfig;

    public ShareModule(Context context, AppConfig appConfig) {
        super(context);
        mAppConfig = appConfig;
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void shareAppMessage(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        Intent launch = ((Activity) mContext).getIntent();
        // A title in params wins over the game's name from the launch intent, and the call fails
        // when neither is set. A null json also fails here, so json is non-null below.
        String title = json == null ? null : json.optString("title", launch.getStringExtra(LetoActivity.GAME_NAME));
        if (TextUtils.isEmpty(title)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("title is not set")));
            return;
        }
        String link = launch.getStringExtra(LetoActivity.SHARE_URL);
        String query = json.optString("query");
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(query)) {
            // The query is joined with & when the link already has one, else with ?; e.g. link
            // a?x=1 with query y=2 gives a?x=1&y=2.
            link += (link.contains("?") ? "&" : "?") + query;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(link) ? title : title + " " + link);
        String imageUrl = json.optString("imageUrl");
        File image = TextUtils.isEmpty(imageUrl) || imageUrl.contains("://") && !imageUrl.startsWith(AppConfig.FILE_SCHEME)
                ? null : mAppConfig.resolveRealFile(mContext, imageUrl);
        if (image != null && image.isFile()) {
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, GameFileProvider.uriFor(mContext, image))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            mContext.startActivity(Intent.createChooser(send, title));
            // Success is reported as soon as the chooser starts, not when the user picks an app or
            // finishes sharing.
            callback.onResult(packageResultData(event, 0, null));
        } catch (ActivityNotFoundException e) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("no app to share with")));
        }
    }
}
