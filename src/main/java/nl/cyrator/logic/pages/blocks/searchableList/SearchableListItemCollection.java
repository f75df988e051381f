/*
 * Keeps parallel lists of section titles and section contents whose indexes always match, and
 * converts between a flat item index and a section. size, getAllAsList and indexForSection walk
 * all the sections on each call instead of keeping counts.
 */
package nl.cyrator.logic.pages.blocks.searchableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Items grouped in titled sections, in the order they were added. A flat index counts the items
 * section after section.
 */
public class SearchableListItemCollection {
    private final List<String> titles = new ArrayList<>();
    private final List<List<SearchableListItem>> sections = new ArrayList<>();

    public void add(String sectionTitle, SearchableListItem item) {
        // Titles are matched with equals, so adding under an existing title appends to that
        // section instead of creating a duplicate; a null title is matched the same way.
        int section = titles.indexOf(sectionTitle);
        if (section == -1) {
            titles.add(sectionTitle);
            sections.add(new ArrayList<SearchableListItem>());
            section = titles.size() - 1;
        }
        sections.get(section).add(item);
    }

    public List<SearchableListItem> getAllAsList() {
        List<SearchableListItem> all = new ArrayList<>();
        for (List<SearchableListItem> section : sections) {
            all.addAll(section);
        }
        return all;
    }

    public int size() {
        return getAllAsList().size();
    }

    public String[] getSections() {
        return titles.toArray(new String[0]);
    }

    /**
     * The flat index of the section's first item.
     */
    public int indexForSection(int section) {
        int index = 0;
        // Sums the sizes of the earlier sections: with sections of 3 and 2 items, section 1 starts
        // at flat index 3.
        for (int i = 0; i < section; i++) {
            index += sizeInSection(i);
        }
        return index;
    }

    /**
     * An index past the end belongs to the last section.
     */
    public int sectionForIndex(int index) {
        int section = 0;
        // With sizes 3 and 2, index 4 skips the 3 items of section 0 and stops at section 1; index
        // 9 also gives 1, and with no sections the result is 0.
        while (section < countSections() - 1 && index >= sizeInSection(section)) {
            index -= sizeInSection(section);
            section++;
        }
        return section;
    }

    public String titleForHeaderInSection(int section) {
        return titles.get(section);
    }

    public int countSections() {
        return sections.size();
    }

    public int sizeInSection(int section) {
        return sections.get(section).size();
    }

    public SearchableListItem get(int section, int index) {
        return sections.get(section).get(index);
    }
}
