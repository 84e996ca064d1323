/*
 * Expandable list for the practical information screen, fed by a SparseArray of Group objects
 * keyed by group position. Group 0 renders one layout filled from the InfoFestival singleton:
 * image, date, title, phone, social buttons, site and venue. The last group uses a fixed layout
 * while InfoFestival's list has items, and every other child shows its string. Headers of the
 * first and last groups are replaced by hidden zero-height views. Every view is inflated fresh on
 * each call.
 */
package TelsaVia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import fr.melmeza.recup.Config;
import fr.melmeza.recup.InfoFestival;
import fr.melmeza.rioloco.R;

public class PratiqueAdapter extends BaseExpandableListAdapter{
    public Activity activity;
    /**
     * Read with get(position), so the keys must run from 0 to size-1; a missing key returns null,
     * and the calls below then throw.
     */
    private final SparseArray<Group> groups;
    public LayoutInflater inflater;

    public PratiqueAdapter(Activity act, SparseArray<Group> groups) {
        activity = act;
        this.groups = groups;
        inflater = act.getLayoutInflater();
    }

    @Override
	public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
	public long getChildId(int groupPosition, int childPosition) {
        // Every child and group id is 0.
        return 0;
    }

    @Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	
        View row = null;
        // In group 0 the child position is ignored, so each child of that group shows the same
        // info layout.
        if(groupPosition ==0){
        	// first group shows the festival's general information
            row = inflater.inflate(R.layout.first_row_pratique, null);
            InfoFestival inf = InfoFestival.getInstance();
            ImageButton fb = (ImageButton)row.findViewById(R.id.fb);
            ImageButton plus = (ImageButton)row.findViewById(R.id.gplus);
            ImageButton twitter = (ImageButton)row.findViewById(R.id.twitter);
            Button site = (Button)row.findViewById(R.id.site);
            TextView tv_lieu = (TextView)row.findViewById(R.id.lieu);
            TextView view = (TextView)row.findViewById(R.id.google);
            Button bt_tel = (Button)row.findViewById(R.id.tel);
            ImageView im = (ImageView)row.findViewById(R.id.gallery);
            im.setImageBitmap(InfoFestival.getInstance().getImageInfo());
            
            TextView tv_date = (TextView)row.findViewById(R.id.date);
            // Concatenating with "" turns a null date into the text "null" instead of failing.
            tv_date.setText(""+InfoFestival.getInstance().get_date());
            
            TextView tv_titre = (TextView)row.findViewById(R.id.titre_app);
            tv_titre.setText(""+InfoFestival.getInstance().get_titre());
            
            
	        // Phone, social and site strings under 2 characters count as absent and hide their
	        // buttons.
	        if(InfoFestival.getInstance().getTel().length()<2){
	        	bt_tel.setVisibility(View.GONE);
	        }
	        else{
	        	bt_tel.setText("Téléphone : "+InfoFestival.getInstance().getTel());
	        }
	        
            if(inf.getUrl_facebook().length()<2){
            	fb.setVisibility(View.GONE);
	        }
            if(inf.getUrl_googleplus().length()<2){
            	plus.setVisibility(View.GONE);
            }
            if(inf.getUrl_twitter().length()<2) twitter.setVisibility(View.GONE);
	        if(InfoFestival.getInstance().get_url_info().length()<2){
	        	site.setVisibility(View.GONE); 
	        }
	        else{
	        	site.append(" "+InfoFestival.getInstance().get_url_info().replaceAll("http://www.",""));
	        }
	        
            tv_lieu.setText(""+InfoFestival.getInstance().getLieux_lieu());
            // The street address is added only when it is longer than 2 characters; the postcode
            // and town are always appended, on a new line and separated by a space.
            if(InfoFestival.getInstance().getLieux_addresse().length()>2)
            	tv_lieu.append("\n"+InfoFestival.getInstance().getLieux_addresse());
            
            tv_lieu.append("\n"+InfoFestival.getInstance().getvilles_cp());
            tv_lieu.append(" "+InfoFestival.getInstance().get_villes_ville());
            
        }
        else{
        	// The last group gets the fixed layout only while InfoFestival's list is non-empty;
        	// otherwise it falls through to the string case.
        	if(groupPosition ==getGroupCount()-1 && InfoFestival.getInstance().getLt().size()>0){
        		row = inflater.inflate(R.layout.last_row_pratique, null);
        	}
        	else{
        		// This cast needs the Group children to be strings.
        		String children = (String) getChild(groupPosition, childPosition);
        		row = inflater.inflate(R.layout.detail_pratique, null);
        		
            	TextView text = (TextView) row.findViewById(R.id.detail_pratique_tv);
            	
                text.setText(children);
        	}
        }
        return row;
    }

    @Override
	public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
	public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
	public int getGroupCount() {
        return groups.size();
    }

    @Override
	public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
	public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
	public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated for every group, then replaced below for the first and last groups.
        View view = inflater.inflate(R.layout.group_pratique2, null);

        Group group = (Group) getGroup(groupPosition);
        
        TextView group_text = (TextView)view.findViewById(R.id.group_text);
        TextView group_arrow = (TextView)view.findViewById(R.id.group_arrow);
        // Config colours must be strings Color.parseColor accepts, such as "#RRGGBB"; an invalid
        // value throws.
        group_text.setTextColor(Color.parseColor(Config.getInstance().getColor_font()));
        group_arrow.setTextColor(Color.parseColor(Config.getInstance().getColor_font()));
        group_text.setText(group.string);
        
        // the arrow is drawn with an icon font
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/glyphicons-regular.ttf");
		group_arrow.setTypeface(custom_font);
		
		// The rotation is attached only to the arrow of an expanded group.
		RotateAnimation rotate = (RotateAnimation) AnimationUtils.loadAnimation(activity, R.anim.rotate);
		if(isExpanded){
			group_arrow.setAnimation(rotate);
		}
        	
    	view.setBackgroundColor(Color.parseColor(Config.getInstance().getColor_bkg()));
    	// first and last groups get a hidden, zero-height header
    	if(groupPosition !=0 && groupPosition !=getGroupCount()-1)
    		return view;
    	else{
    		view = inflater.inflate(R.layout.group_pratique, null);
    		view.setVisibility(View.GONE);
    		((CheckedTextView) view).setHeight(0);
    		return view;
    	}
    }

    @Override
	public boolean hasStableIds() {
        return true;
    }

    @Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child row can be selected as a list item.
        return false;
    }

}
