package com.nordalia.guess_my_age.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordalia.guess_my_age.R;

/**
 * Gives the grid one cell per string in ages, with every cell sharing the same font and background
 * colour.
 */
public class AgeGridAdapter extends BaseAdapter {

    // Context
    private Context _context;
    // R.layout file
    private int _resourceId;
    // Age array
    private String[] _ageArray;
    //Background color
    private String _color;
    //Font
    Typeface font;

    // Constructor
    public AgeGridAdapter(Context context, int resourceId, String[] ages, String color){
        _context = context;
        _resourceId = resourceId;
        _ageArray = ages;
        _color = color;
        // The font is loaded once here and reused for every cell, instead of being read from
        // assets on each getView call.
        font = Typeface.createFromAsset(_context.getAssets(), "fonts/Rosemary.ttf");
    }

    // Total number of ages in the grid
    public int getCount() {
        // The ages array must not be null. An empty array gives an empty grid.
        return _ageArray.length;
    }

    // Get the current age that will be shown in the grid
    public Object getItem(int pos) {
        return _ageArray[pos];
    }

    // Get the id of the item from the grid
    public long getItemId(int pos) {
        // The position doubles as the id, so ids follow the array order.
        return pos;
    }

    // Create a new view for each item
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Get the current age from the grid
        String age = _ageArray[pos];

        /*
         * If the view is already created then reuse it otherwise we creating
         * a new one
        */
        if(convertView == null) {
            // Inflate the item layout
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(_resourceId, null);
        }

        // Set the age in the grid view
        TextView textMessage = (TextView)convertView.findViewById(R.id.txt_age);
        // Recycled views keep their old state, so the text, font and colour are reset on every
        // call. The colour string must be in a form Color.parseColor accepts, such as "#RRGGBB",
        // or it throws IllegalArgumentException.
        textMessage.setText(age);
        textMessage.setTypeface(font);

        // Set the background color of the grid item
        convertView.setBackgroundColor(Color.parseColor(_color));

        return convertView;
    }
}
