/*
 * Lists plain keyword strings in a single-type list: addKeywords wraps each string in a
 * KeywordRStoreAdapterBean and appends it through addItem, and getView shows its mWord in a
 * recycled row.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.KeywordRStoreAdapterBean;

import java.util.List;

public class KeywordRStoreAdapter extends AbstractBaseAdapter {

    public KeywordRStoreAdapter(Context context, ListView parent) {
        super(context, parent);
    }

    public KeywordRStoreAdapterBean getBean(int position) {
        return (KeywordRStoreAdapterBean) super.getItemAt(position);
    }

    public void addKeywords(List<String> keywords) {
        // A null or empty list adds nothing; otherwise the words are appended in order and
        // duplicates are kept.
        if (keywords != null && !keywords.isEmpty()) {
            for (String word : keywords) {
                addItem(new KeywordRStoreAdapterBean(word));
            }
        }
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeywordViewHolder holder = null;
        if (convertView == null) {
            holder = new KeywordViewHolder();
            convertView = inflater.inflate(R.layout.item_productorsdr, parent, false);
            holder.wordText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (KeywordViewHolder) convertView.getTag();
        }
        // Each bind only sets the text, since the row has no other state.
        holder.wordText.setText(getBean(position).mWord);
        return convertView;
    }

    private static class KeywordViewHolder {
        TextView wordText;
    }
}
