/*
 * Feeds a ListView with rows built from a SearchableListItemCollection. It can mix section header
 * rows in with the items and exposes the sections for a fast-scroll index. replaceItems sets the
 * collection, flags and click listeners, rebuilds the flat itemsWithSections list when sections
 * are shown, then sends change notifications. getCount, getView and the SectionIndexer methods
 * read either that flat list or the collection, depending on showSections. applyTheme must run
 * before any row is drawn, because getView always reads the theming colours.
 */
package nl.cyrator.ui.blocks.searchableList;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import nl.cyrator.logic.messagebus.MessageBus;
import nl.cyrator.logic.pages.blocks.BlockView;
import nl.cyrator.logic.pages.blocks.searchableList.SearchableListItem;
import nl.cyrator.logic.pages.blocks.searchableList.SearchableListItemCollection;
import nl.cyrator.logic.pages.blocks.searchableList.SearchableListTheming;
import nl.cyrator.logic.pages.blocks.searchableList.listeners.SearchableListItemClickListener;
import nl.cyrator.logic.pages.contexts.BaseContext;
import nl.cyrator.ui.R;
import nl.cyrator.ui.activities.main.AndroidMainScreen;
import nl.cyrator.ui.blocks.AndroidBlockView;
import nl.cyrator.ui.blocks.AndroidThreadHandler;
import nl.cyrator.ui.blocks.AndroidViewFactoryFactory;
import nl.cyrator.ui.logic.theming.AndroidColor;

public class SearchableListAdapter extends ArrayAdapter<SearchableListItem> implements SectionIndexer {

	private final AndroidMainScreen activity;
	private final AndroidViewFactoryFactory factory;
	private final BaseContext context;
	private final MessageBus messageBus;
	private final SearchableListDataSetListener dataSetListener;
	private SearchableListItemCollection items;
    /**
     * Flat row list used when sections are shown: each section's title String followed by its
     * items. For sections of 2 and 3 items it is [title0, a, b, title1, c, d, e], seven rows.
     */
    private ArrayList<Object> itemsWithSections = new ArrayList<>();
	/**
	 * Passed to the data set listener with each change notification, along with the sections.
	 */
	private boolean showIndex = false;

	private boolean showSections;
	private Set<SearchableListItemClickListener> itemClickListeners;

	private SearchableListTheming theming;

	private SearchableListAdapter(AndroidMainScreen androidMainScreen, SearchableListItemCollection items, AndroidViewFactoryFactory factory, BaseContext context, MessageBus messageBus, SearchableListDataSetListener dataSetListener) {
		// The superclass gets the starting collection's list, but the count and the rows are
		// served by the overrides below from the items field, so replaceItems does not go through
		// the superclass list.
		super(androidMainScreen, R.layout.sub_searchable_list_item, items.getAllAsList());
		this.activity = androidMainScreen;
		this.factory = factory;
		this.context = context;
		this.messageBus = messageBus;
		this.dataSetListener = dataSetListener;
        this.items = items;
        this.itemClickListeners = new HashSet<SearchableListItemClickListener>();
	}
	


	public SearchableListAdapter(AndroidMainScreen androidMainScreen, AndroidViewFactoryFactory factory, BaseContext context, MessageBus messageBus, SearchableListDataSetListener dataSetListener) {
		this(androidMainScreen, new SearchableListItemCollection(), factory, context, messageBus, dataSetListener);
	}

    private boolean isSection(int position) {
        // Header rows are the String entries in the flat list; with sections off, no row is a
        // header.
        return showSections && (itemsWithSections.get(position) instanceof String);
    }

	
	public int getCount() {
		// With sections shown, header rows are counted too, giving seven for the example above
		// instead of five.
		return (showSections ? this.itemsWithSections.size() : items.size());
	}

	@Override
	public Object[] getSections() {
		return items.getSections();
	}

	@Override
	public int getPositionForSection(int section) {
        // Each earlier section adds one header row, so the flat index shifts by section. For
        // example, if section 2 starts at item 5, its header lands at row 7.
        return (showSections ? items.indexForSection(section) + section : items.indexForSection(section));
	}

	@Override
	public int getSectionForPosition(int position) {

        if(showSections) {
            // Starts at -1 so the first header seen raises it to section 0. In the example, row 2
            // (b) returns 0 after one header and row 3 (title1) returns 1.
            int section = -1;
            // Positions past the end fall back to the collection's own lookup
            for (int i = 0; position < itemsWithSections.size(); i++) {
                if (itemsWithSections.get(i) instanceof String) {
                    section++;
                }
                if (i == position) {
                    return section;
                }
            }
        }
        return items.sectionForIndex(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.sub_searchable_list_item, parent,false);


		}

        final ViewGroup content = view.findViewById(R.id.content);
        // Rows are recycled, so the container is emptied and an earlier item's touch listener
        // dropped before the row is filled again.
        content.removeAllViews();
        view.setOnTouchListener(null);
        if(isSection(position)){
            TextView label = new TextView(getContext());
            // The header's section index is recovered from its row, and the title is then looked
            // up by that index.
            label.setText(items.titleForHeaderInSection(getSectionForPosition(position)));
            content.addView(label);

        }else {
            SearchableListItem item;
            if(showSections){
                item = (SearchableListItem)itemsWithSections.get(position);
            }else{
                item = items.getAllAsList().get(position);
            }

            // Fresh block views are requested from the item on every bind, each with a new thread
            // handler wrapping the activity.
            BlockView[] views = item.createContent( new AndroidThreadHandler(activity), factory, context, messageBus);


			for(BlockView blockView : views){
				AndroidBlockView abv = (AndroidBlockView) blockView;
				final ViewGroup parentViewGroup = (ViewGroup) abv.getParent();
				// A view can have only one parent and addView throws otherwise, so any previous
				// parent is detached first.
				if (parentViewGroup != null) {
					parentViewGroup.removeView(abv);
				}
				content.addView(abv);

			}
            if (!itemClickListeners.isEmpty()) {
                // The listener set is captured as it is now; a set passed to a later replaceItems
                // only reaches rows as they are rebound.
                final Set<SearchableListItemClickListener> listeners = itemClickListeners;
                final SearchableListItem clickedItem = item;
                // Fires the listeners on finger release and consumes every touch event on the row.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override           
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            for (SearchableListItemClickListener listener : listeners) {
                                listener.clicked(clickedItem);
                            }
                        }
                        return true;
                    }
                });
            }

        }

        // Every row, header or item, gets the theme background; theming stays null until
        // applyTheme is called.
        AndroidColor backgroundColor = (AndroidColor)theming.getBackgroundColor();
        backgroundColor.applyBackgroundColor(view);


		// A separator is inflated and appended after the content on every bind, which is one
		// reason content is cleared at the start.
		View separator = View.inflate(getContext(),R.layout.sub_list_separator,null);
        View line = separator.findViewById(R.id.line);
        AndroidColor separatorColor = (AndroidColor)theming.getSeparatorColor();
        line.setBackgroundColor(separatorColor.toAndroidColor());
        content.addView(separator);


		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
        // After the list refresh, the listener receives the current sections and whether the index
        // should be shown.
        this.dataSetListener.onDataSetChanged(items.getSections(), showIndex);
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		this.dataSetListener.onDataSetInvalidated();
	}

	public void replaceItems(SearchableListItemCollection items, boolean showIndex , boolean showSections, Set<SearchableListItemClickListener> itemClickListeners) {
		this.showIndex = showIndex;
		this.showSections = showSections;
		this.items = items;
		this.itemClickListeners = itemClickListeners;
        // The flat list is rebuilt only when sections are shown; otherwise rows are read straight
        // from the collection.
        if(this.showSections) {
            itemsWithSections.clear();
            int pos = 0;
            for (int i = 0; i < items.countSections(); i++) {
                itemsWithSections.add(pos++, items.titleForHeaderInSection(i));
                for (int j = 0; j < items.sizeInSection(i); j++) {
                    itemsWithSections.add(pos++, items.get(i, j));
                }

            }
        }
		// Runs last so the listeners see the new flags, items and flat list.
		notifyDataSetChanged();
	}

	public void applyTheme(SearchableListTheming theming) {
		this.theming = theming;
		
	}
}
