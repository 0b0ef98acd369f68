/*
 * Backs a grid menu of BeautifulMenuEntity items: each cell shows the entry's name and a
 * position-based icon, and a tap opens one of eight fixed activities picked by the entry's menu
 * id. setData replaces the items in an adapter-owned list and addData appends to it, each followed
 * by notifyDataSetChanged. getView renders cells from that list and attaches the click handler to
 * each one.
 */
package com.alnolin.spurmountaion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolin.spurmountaion.activitys.CharacteristicSnackActivity;
import com.alnolin.spurmountaion.activitys.CityStyleActivity;
import com.alnolin.spurmountaion.activitys.EcologicalCivilizationActivity;
import com.alnolin.spurmountaion.activitys.GaestgiverietHotelActivity;
import com.alnolin.spurmountaion.activitys.GreentownStoryActivity;
import com.alnolin.spurmountaion.activitys.R;
import com.alnolin.spurmountaion.activitys.TourismCommodityActivity;
import com.alnolin.spurmountaion.activitys.TouristAttractionsActivity;
import com.alnolin.spurmountaion.activitys.TravelRouteActivity;
import com.alnolin.spurmountaion.entity.BeautifulMenuEntity;
import com.alnolin.spurmountaion.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BeautifulMenuAdapter extends BaseAdapter {
    private List<BeautifulMenuEntity> itemList;

    private final Context context;
    private final LayoutInflater inflater;

    public BeautifulMenuAdapter(Context context) {
	super();
	this.context = context;
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// The list is owned here, so setData copies the caller's items instead of keeping a reference
	// to the caller's list.
	itemList = new ArrayList<BeautifulMenuEntity>();
    }

    public void setData(List<BeautifulMenuEntity> itemList) {
	this.itemList.clear();
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }

    public void addData(List<BeautifulMenuEntity> itemList) {
	this.itemList.addAll(itemList);
	notifyDataSetChanged();
    }

    public int getCount() {
	return itemList == null ? 0 : itemList.size();
    }

    public Object getItem(int position) {
	return itemList.get(position);
    }

    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
	View item = null;
	// A null entry gives a null cell view. Otherwise a passed-in recycled view is reused, and
	// inflation happens only when that view is null.
	final BeautifulMenuEntity menuEntity = itemList.get(position);
	if (menuEntity != null) {
	    if (view == null) {
		view = inflater.inflate(R.layout.disparkviewgridview, null);
	    }
	    TextView grid_name = Tools.ViewHolder.get(view, R.id.grid_name);
	    ImageView grid_icon = Tools.ViewHolder.get(view, R.id.grid_icon);
	    view.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    // The menu id's string form must parse as an int, or the click throws
		    // NumberFormatException. It is read at click time from the current list, not from the
		    // captured menuEntity.
		    int menuNewId = Integer.parseInt(itemList.get(position)
			    .getMenuId().toString());
		    // Ids 0 to 7 each start one activity with a plain Intent on the adapter's context, and
		    // any other id does nothing. For example, an entry with menu id 5 opens
		    // TravelRouteActivity.
		    switch (menuNewId) {
		    case 0://城市风格
			    Intent intent_Style =new Intent(
					context, CityStyleActivity.class);
			    context.startActivity(intent_Style);
			break;
		    case 1://生态文明
			    Intent  intent_Ecological =new Intent (
					context, EcologicalCivilizationActivity.class);
			    context.startActivity(intent_Ecological);
			break;
		    case 2://绿色故事
			    Intent  intent_Greentown=new Intent (
					context, GreentownStoryActivity.class);
			    context.startActivity(intent_Greentown);
			break;
		    case 3:
			    Intent  intent_Tourist=new Intent (
					context, TouristAttractionsActivity.class);
			    context.startActivity(intent_Tourist);
			break;
		    case 4:
			    Intent  intent_Gaestgivie=new Intent (
					context, GaestgiverietHotelActivity.class);
			    context.startActivity(intent_Gaestgivie);
			break;
		    case 5:
			    Intent  intent_TravelRout=new Intent (
					context, TravelRouteActivity.class);
			    context.startActivity(intent_TravelRout);
			break;
		    case 6:
			    Intent  intent_Characyeristic=new Intent (
					context, CharacteristicSnackActivity.class);
			    context.startActivity(intent_Characyeristic);
			break;
		    case 7:
			    Intent  intent_Tourism=new Intent (
					context, TourismCommodityActivity.class);
			    context.startActivity(intent_Tourism);
			break;
	
		    default:
			break;
		    }
		}
	    });
	    grid_name.setText(menuEntity.getMenuName());
	    int icon = 0;

	    // icon drawable is looked up by name: beauty_<position>
	    try {
		// The icon depends on position, not menu id: the cell at position 2 uses
		// R.drawable.beauty_2, found by reflection. A missing field is swallowed and leaves the
		// background unchanged.
		Field field_icon = R.drawable.class
			.getDeclaredField("beauty_" + position);
		icon = Integer.parseInt(field_icon.get(null).toString());
		grid_icon.setBackgroundResource(icon);
	    } catch (Exception e) {

	    }
	    item = view;
	}
	return item;
    }
};
