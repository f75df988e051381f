/*
 * Bridges a swipe-to-refresh gesture to the logic layer: each pull calls refresh on the receiver
 * given at construction.
 */
package nl.cyrator.ui.blocks.searchableList;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.cyrator.logic.pages.blocks.searchableList.receivers.SearchableListRefreshReceiver;

public class SearchableListRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

	private final SearchableListRefreshReceiver receiver;
	
	public SearchableListRefreshListener(SearchableListRefreshReceiver receiver) {
		this.receiver = receiver;
		
	}

	@Override
	public void onRefresh() {
	
		this.receiver.refresh();
	}

}
