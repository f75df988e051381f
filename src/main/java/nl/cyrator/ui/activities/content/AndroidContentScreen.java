package nl.cyrator.ui.activities.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import nl.cyrator.logic.pages.Page;
import nl.cyrator.logic.pages.blocks.BlockView;
import nl.cyrator.ui.R;
import nl.cyrator.ui.blocks.AndroidThreadHandler;
import nl.cyrator.ui.blocks.AndroidViewFactoryFactory;

/**
 * Shows the block views of the page handed in as the "page" argument, one below the other.
 */
public class AndroidContentScreen extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_screen, container, false);
        ViewGroup content = view.findViewById(R.id.content);

        Page page = (Page) getArguments().getSerializable("page");
        // No block on a page uses a context or message bus yet.
        for (BlockView blockView : page.getBlocks().createViews(new AndroidThreadHandler(getActivity()), new AndroidViewFactoryFactory(getActivity()), null, null)) {
            content.addView((View) blockView);
        }
        return view;
    }
}
