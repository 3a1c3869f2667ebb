/*
 * Builds the navigation drawer's menu as an ordered list of NavItem entries. Two header entries
 * start the groups: the first holds two RSS feed entries opened with RssFragment and a web page
 * entry opened with WebviewFragment, the second holds the FavFragment and SettingsFragment
 * entries, which pass no URL. Three lists of search phrases are built before the menu entries.
 */
package com.SydaLor.patnanews.yt;

import com.SydaLor.patnanews.NavItem;
import com.SydaLor.patnanews.R;
import com.SydaLor.patnanews.SettingsFragment;
import com.SydaLor.patnanews.fav.ui.FavFragment;
import com.SydaLor.patnanews.rss.ui.RssFragment;
import com.SydaLor.patnanews.web.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class Config {

    /**
     * Creates a fresh list on every call, so a caller may change it without affecting later calls.
     */
    public static List<NavItem> configuration() {

        List<NavItem> items = new ArrayList<>();

		ArrayList<String> christmasdecorationsideasforoffices = new ArrayList<String>();
        christmasdecorationsideasforoffices.add("christmas decorations ideas for office");
        christmasdecorationsideasforoffices.add("christmas decorations ideas for shop");
        christmasdecorationsideasforoffices.add("christmas decorations ideas for office cubicles");
        
        ArrayList<String> christmasdecorationsideasforhome = new ArrayList<String>();
        christmasdecorationsideasforhome.add("christmas decorations ideas for living room");
        christmasdecorationsideasforhome.add("modern christmas decorations ideas 2013");
        christmasdecorationsideasforhome.add("christmas decorations ideas for home");
        christmasdecorationsideasforhome.add("christmas decorations ideas for outside of house");
        christmasdecorationsideasforhome.add("christmas decorations ideas homemade");
        
        ArrayList<String> christmastreedecorationsideas = new ArrayList<String>();
        christmastreedecorationsideas.add("simple christmas tree decorations ideas");
        christmastreedecorationsideas.add("christmas tree decorations ideas red and gold");
        christmastreedecorationsideas.add("blue and silver christmas tree decorations ideas");
        christmastreedecorationsideas.add("modern christmas tree decorations ideas");
        christmastreedecorationsideas.add("homemade christmas tree decorations kids");


        // Built with only a title and NavItem.SECTION, so this entry carries no icon, fragment
        // class or URL.
        items.add(new NavItem("Section", NavItem.SECTION));

        // The URL routes the source feed through a full-text feed service; its query asks for at
        // most 20 items with links removed.
        items.add(new NavItem("Latest News", R.drawable.ic_details, NavItem.ITEM, RssFragment.class, "http://newsfeed.example/rss/makefulltextfeed.php?url=www.amarujala.com%2Frss%2Futtar-pradesh-news.xml&max=20&links=remove&exc=1&submit=Create+Feed"));
                items.add(new NavItem("Allahabad", R.drawable.ic_details, NavItem.ITEM, RssFragment.class, "http://newsfeed.example/rss/makefulltextfeed.php?url=www.amarujala.com%2Frss%2Fallahabad-news.xml&max=20&links=remove&exc=1&submit=Create+Feed"));
        // Passes 0 instead of a drawable resource id and uses NavItem.EXTRA, unlike the ITEM feed
        // entries above it.
        items.add(new NavItem("Download Our Applications",0, NavItem.EXTRA, WebviewFragment.class, "https://play.google.com/store/apps/developer?id=Example+Developer&hl=en"));

        items.add(new NavItem("Device", NavItem.SECTION));
        // These entries pass null for the URL, so any code reading it for them must handle null.
        items.add(new NavItem("Favorites", R.drawable.ic_action_settings, NavItem.EXTRA, FavFragment.class, null));
        items.add(new NavItem("Settings", R.drawable.ic_action_settings, NavItem.EXTRA, SettingsFragment.class, null));

        return items;
    }
}
