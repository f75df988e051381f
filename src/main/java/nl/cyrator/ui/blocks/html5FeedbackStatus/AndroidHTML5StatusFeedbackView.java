/*
 * Shows a feedback-status block with a left and a right pane, each holding an image and a text,
 * and can open a web page for the user in a separate activity. The theming and content setters
 * write straight into the inflated layout, and clicks on the container reach the receiver only
 * while the view is enabled. showWebView hands the page to
 * AndroidHTML5StatusFeedbackWebviewActivity through a headless AuxFragment. That fragment is a
 * single static instance whose static fields hold the fragment manager and callback from the
 * latest init call, so the result of the activity is delivered to that callback.
 */
package nl.cyrator.ui.blocks.html5FeedbackStatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

import nl.cyrator.logic.images.Image;
import nl.cyrator.logic.pages.blocks.html5FeedbackStatus.HTML5FeedbackStatusTheming;
import nl.cyrator.logic.pages.blocks.html5FeedbackStatus.HTML5FeedbackStatusView;
import nl.cyrator.logic.pages.blocks.html5FeedbackStatus.callback.HTML5FeedbackStatusCallback;
import nl.cyrator.logic.pages.blocks.html5FeedbackStatus.receivers.HTML5FeedbackStatusClickReceiver;
import nl.cyrator.ui.R;
import nl.cyrator.ui.blocks.AndroidBlockView;
import nl.cyrator.ui.logic.images.AndroidImage;
import nl.cyrator.ui.logic.theming.AndroidColor;
import nl.cyrator.ui.logic.theming.AndroidFont;

public class AndroidHTML5StatusFeedbackView extends AndroidBlockView implements HTML5FeedbackStatusView {

    /**
     * Starts false, so clicks are ignored until setEnabled(true) is called.
     */
    private boolean enabled;

    private HTML5FeedbackStatusClickReceiver receiver;
    private HTML5FeedbackStatusCallback html5FeedbackStatusCallback;

    /**
     * Request code used to start the web view activity; AuxFragment acts only on results carrying
     * this code.
     */
    public static final int CANGOBACKRESULT = 1;
    /**
     * Result code the web view activity sets when its WebView still had history at the moment back
     * was pressed.
     */
    public static final int CANGOBACK = 2;

    public AndroidHTML5StatusFeedbackView(Context context) {
        super(context);
    }

    public AndroidHTML5StatusFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidHTML5StatusFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Each theming value is cast to its Android implementation, so theming built from any other
     * Color or Font type fails with a ClassCastException.
     */
    @Override public void applyTheme(HTML5FeedbackStatusTheming theming) {
        ((AndroidColor) theming.getBackgroundColor()).applyBackgroundColor(findViewById(R.id.container));
        TextView leftText = findViewById(R.id.leftText);
        leftText.setTypeface(((AndroidFont) theming.getLeftFont()).getFont());
        leftText.setTextSize(((AndroidFont) theming.getLeftFont()).getSize());
        leftText.setTextColor(((AndroidColor) theming.getLeftTextColor()).toAndroidColor());

        TextView rightText = findViewById(R.id.rightText);
        rightText.setTypeface(((AndroidFont) theming.getRightFont()).getFont());
        rightText.setTextSize(((AndroidFont) theming.getRightFont()).getSize());
        rightText.setTextColor(((AndroidColor) theming.getRightTextColor()).toAndroidColor());
    }

    /**
     * GONE rather than INVISIBLE, so a hidden pane takes no space in the layout.
     */
    @Override public void showLeft(boolean visibility) {
        findViewById(R.id.leftContainer).setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override public void leftImage(Image image) {
        ((ImageView) findViewById(R.id.leftImage)).setImageBitmap(((AndroidImage) image).toBitmap());
    }

    @Override public void leftText(String leftText) {
        ((TextView) findViewById(R.id.leftText)).setText(leftText);
    }

    @Override public void showRight(boolean visibility) {
        findViewById(R.id.rightContainer).setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override public void rightImage(Image image) {
        ((ImageView) findViewById(R.id.rightImage)).setImageBitmap(((AndroidImage) image).toBitmap());
    }

    @Override public void rightText(String rightText) {
        ((TextView) findViewById(R.id.rightText)).setText(rightText);
    }

    @Override public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The listener reads enabled when the click happens, so calling setEnabled after
     * listenForClick still takes effect.
     */
    @Override public void listenForClick(final HTML5FeedbackStatusClickReceiver clickReceiver) {
        receiver = clickReceiver;

        findViewById(R.id.container).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (enabled) {
                    clickReceiver.onClick();
                }
            }
        });
    }

    /**
     * The context must be a FragmentActivity. The header map travels as two parallel string lists,
     * which the activity pairs again by index, because an Intent has no map extra.
     */
    @Override public void showWebView(String url, Map<String, String> customHeaders, final HTML5FeedbackStatusCallback callback) {
        FragmentManager fm = ((FragmentActivity)getContext()).getSupportFragmentManager();
        AuxFragment aux = AuxFragment.init(fm, callback);
        // Still added while an earlier web view has not returned its result.
        if (!aux.isAdded()) {
            fm.beginTransaction().add(aux, "FRAGMENT_TAG").commit();
            // Runs the add at once, because the fragment has to be attached before its
            // startActivityForResult can be called.
            fm.executePendingTransactions();
        }

        Intent intent = new Intent(getContext(), AndroidHTML5StatusFeedbackWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putStringArrayListExtra("customHeaderValues", new ArrayList<>(customHeaders.values()));
        intent.putStringArrayListExtra("customHeaderKeys", new ArrayList<>(customHeaders.keySet()));


        // Starting the activity from the fragment makes its result arrive in
        // AuxFragment.onActivityResult rather than in the host activity.
        aux.startActivityForResult(intent, CANGOBACKRESULT);
        ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * A fragment with no UI that exists only to receive the web view activity's result. Every init
     * call replaces the static manager and callback, so an earlier caller's callback is no longer
     * reachable.
     */
    public static class AuxFragment extends Fragment {
        private static AuxFragment instance = new AuxFragment();

        private static FragmentManager fm;
        private static HTML5FeedbackStatusCallback html5FeedbackStatusCallback;

        public static AuxFragment init(FragmentManager fragmentManager, HTML5FeedbackStatusCallback callback) {
            fm = fragmentManager;
            html5FeedbackStatusCallback = callback;
            return instance;
        }

        /**
         * dismiss(true) is called only when the activity set CANGOBACK. A back press with no
         * history leaves the default result, RESULT_CANCELED (0), which gives dismiss(false). The
         * fragment then removes itself, so the next showWebView adds it again.
         */
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if ( requestCode == CANGOBACKRESULT  ) {
                html5FeedbackStatusCallback.dismiss( resultCode == CANGOBACK );
            }
            super.onActivityResult(requestCode, resultCode, data);
            fm.beginTransaction().remove(this).commit();
        }
    }
}
