/*
 * Turns content committed by an input method into a ContentInfoCompat and hands it to the held
 * view's receive-content handling. When the flags ask for a read grant on API 25+, the grant is
 * requested first, and the platform content object is put into a copy of the extras. The payload
 * is then a one-item ClipData built from the content URI and its description, marked as coming
 * from an input method.
 */
package app.inputconnection;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentCommitter implements InputConnectionCompat.OnCommitContentListener {
    public final View view;

    public ContentCommitter(View view) {
        this.view = view;
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // The read-grant flag asks for a grant on API 25+; the grant is requested before anything
        // is passed on, and a failed request returns false.
        if (Build.VERSION.SDK_INT >= 25 &&
                (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            InputContentInfo info = (InputContentInfo) inputContentInfo.unwrap();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // Copies the caller's Bundle instead of writing into it, so the extra added below
                // does not appear in the caller's object.
                opts = new Bundle(opts);
            }

            opts.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    info
            );
        }

        ClipData clip = new ClipData(inputContentInfo.getDescription(),
                new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);

        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(opts);
        // performReceiveContent returns the part of the payload that was not consumed, so only a
        // null return, meaning all of it was accepted, reports true to the input method.
        return (ViewCompat.performReceiveContent(this.view, builder.build()) == null);
    }
}
