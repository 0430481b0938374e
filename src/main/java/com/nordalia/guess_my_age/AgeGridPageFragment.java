/*
 * Shows one of six age-chart grid images, chosen by a chart number passed in when the fragment is
 * created. newInstance stores the number in the argument bundle, which the framework keeps across
 * recreation. onCreateView reads the number back to pick the drawable.
 */
package com.nordalia.guess_my_age;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalia.guess_my_age.adapter.AgeGridAdapter;
import com.nordalia.guess_my_age.model.AgeChart;

public class AgeGridPageFragment extends Fragment {
	public static final String KEY_AGE_CHART_ID = "age_chart_id";
	
	GridView mGrid;
	AgeGridAdapter mAdapter;
	String[] ages;
	TextView mQuestion;
	Typeface font;
	AgeChart ageChart;
	
	final String[] colorsCode = new String[]{"#6dcaec", "#cf9fe7", "#4BCC9F", "#E5D529", "#FF9494", "#a8d324"};
	
	
	/**
	 * Instances should come from here, since onCreateView calls getArguments() without a null
	 * check.
	 */
	public static final AgeGridPageFragment newInstance(int chartId){
		AgeGridPageFragment fragment = new AgeGridPageFragment();
		Bundle arg = new Bundle(1);
		arg.putInt(KEY_AGE_CHART_ID, chartId);
		fragment.setArguments(arg);
		return fragment;
	}
	
	
	/**
	 * The framework needs this no-argument constructor to recreate the fragment, after which the
	 * chart number comes back from its arguments.
	 */
	public AgeGridPageFragment(){
		
	}
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_age_grid_page, container, false);
        ImageView imageGrid = (ImageView) rootView.findViewById(R.id.imgGrid);
        
        int chartId = getArguments().getInt(KEY_AGE_CHART_ID);
        
        // Charts 0 to 5 map to grid_1 to grid_6; any other number sets no image.
        switch(chartId){
        	
        case 0: imageGrid.setImageResource(R.drawable.grid_1);
        	break;
        	
        case 1: imageGrid.setImageResource(R.drawable.grid_2);
    		break;
    		
        case 2: imageGrid.setImageResource(R.drawable.grid_3);
			break;
			
        case 3: imageGrid.setImageResource(R.drawable.grid_4);
			break;
			
        case 4: imageGrid.setImageResource(R.drawable.grid_5);
			break;
			
        case 5: imageGrid.setImageResource(R.drawable.grid_6);
			break;
    	
        }
        
        return rootView;
        
    }
    
}
