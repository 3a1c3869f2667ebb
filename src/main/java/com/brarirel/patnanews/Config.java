/*
 * Builds this package's navigation drawer entries as a list of NavItem values, with every title
 * and URL fetched by index from a string table at run time. Three RSS entries and one web view
 * entry come first, all marked NavItem.EXTRA, followed by one section header and the FavFragment
 * and SettingsFragment entries, which pass a null URL.
 */
package com.brarirel.patnanews;

import com.SydaLor.patnanews.NavItem;
import com.SydaLor.patnanews.R;
import com.SydaLor.patnanews.SettingsFragment;
import com.SydaLor.patnanews.fav.ui.FavFragment;
import com.SydaLor.patnanews.rss.ui.RssFragment;
import com.SydaLor.patnanews.web.WebviewFragment;

import io.michaelrocks.paranoid.Deobfuscator;
import io.michaelrocks.paranoid.Obfuscate;

import java.util.ArrayList;
import java.util.List;

@Obfuscate
public class Config {

    /**
     * Each entry's text depends on its fixed index, so the indexes used here must stay matched to
     * the string table entry by entry.
     */
    public static List<NavItem> configuration() {

        List<NavItem> items = new ArrayList<>();

		ArrayList<String> christmasdecorationsideasforoffices = new ArrayList<String>();
        christmasdecorationsideasforoffices.add(Deobfuscator.getString(0));
        christmasdecorationsideasforoffices.add(Deobfuscator.getString(1));
        christmasdecorationsideasforoffices.add(Deobfuscator.getString(2));

        ArrayList<String> christmasdecorationsideasforhome = new ArrayList<String>();
        christmasdecorationsideasforhome.add(Deobfuscator.getString(3));
        christmasdecorationsideasforhome.add(Deobfuscator.getString(4));
        christmasdecorationsideasforhome.add(Deobfuscator.getString(5));
        christmasdecorationsideasforhome.add(Deobfuscator.getString(6));
        christmasdecorationsideasforhome.add(Deobfuscator.getString(7));

        ArrayList<String> christmastreedecorationsideas = new ArrayList<String>();
        christmastreedecorationsideas.add(Deobfuscator.getString(8));
        christmastreedecorationsideas.add(Deobfuscator.getString(9));
        christmastreedecorationsideas.add(Deobfuscator.getString(10));
        christmastreedecorationsideas.add(Deobfuscator.getString(11));
        christmastreedecorationsideas.add(Deobfuscator.getString(12));


        // Unlike the yt Config, the feed entries use NavItem.EXTRA and no section header comes
        // before them.
        items.add(new NavItem(Deobfuscator.getString(13), R.drawable.ic_details, NavItem.EXTRA, RssFragment.class, Deobfuscator.getString(14)));

        items.add(new NavItem(Deobfuscator.getString(15),R.drawable.ic_details, NavItem.EXTRA, RssFragment.class, Deobfuscator.getString(16)));
        items.add(new NavItem(Deobfuscator.getString(17),R.drawable.ic_details, NavItem.EXTRA, RssFragment.class, Deobfuscator.getString(18)));
        // Passes 0 in place of a drawable resource id, unlike the entries around it.
        items.add(new NavItem(Deobfuscator.getString(19),0, NavItem.EXTRA, WebviewFragment.class, Deobfuscator.getString(20)));

        // The only header in this list, placed between the content entries and the FavFragment and
        // SettingsFragment entries.
        items.add(new NavItem(Deobfuscator.getString(21), NavItem.SECTION));
        items.add(new NavItem(Deobfuscator.getString(22), R.drawable.ic_action_settings, NavItem.EXTRA, FavFragment.class, null));
        items.add(new NavItem(Deobfuscator.getString(23), R.drawable.ic_action_settings, NavItem.EXTRA, SettingsFragment.class, null));

        return items;
    }

}
