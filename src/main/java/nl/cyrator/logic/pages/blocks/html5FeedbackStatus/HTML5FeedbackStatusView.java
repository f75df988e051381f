/*
 * The platform view of a feedback status block. It shows a left and a right part, each with an
 * image and text that can be hidden, and it can be enabled or disabled. It reports clicks and
 * opens a web page with custom headers, reporting the page's closing through
 * HTML5FeedbackStatusCallback.
 */
package nl.cyrator.logic.pages.blocks.html5FeedbackStatus;

import java.util.Map;

import nl.cyrator.logic.images.Image;
import nl.cyrator.logic.pages.blocks.BlockView;
import nl.cyrator.logic.pages.blocks.html5FeedbackStatus.callback.HTML5FeedbackStatusCallback;
import nl.cyrator.logic.pages.blocks.html5FeedbackStatus.receivers.HTML5FeedbackStatusClickReceiver;

public interface HTML5FeedbackStatusView extends BlockView {
    void applyTheme(HTML5FeedbackStatusTheming theming);

    void showLeft(boolean visibility);

    void leftImage(Image image);

    void leftText(String leftText);

    void showRight(boolean visibility);

    void rightImage(Image image);

    void rightText(String rightText);

    void setEnabled(boolean enabled);

    void listenForClick(HTML5FeedbackStatusClickReceiver clickReceiver);

    void showWebView(String url, Map<String, String> customHeaders, HTML5FeedbackStatusCallback callback);
}
