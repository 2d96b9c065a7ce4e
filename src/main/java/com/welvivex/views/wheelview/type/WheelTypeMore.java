/*
 * Drives a cascading wheel dialog of up to five linked levels of WheelData items, with each deeper
 * level looked up by the key of the item selected one level up. The constructor builds the
 * starting lists, and initView binds the wheels, sets the confirm handlers and installs the
 * adapters and cascade listeners. The left and right clicks report each wheel's position and item
 * together with the label. setOptionText relabels the two action views and only works after
 * initView has stored them.
 */
package com.welvivex.views.wheelview.type;

import android.view.View;
import android.widget.TextView;

import com.welvivex.views.wheelview.OnWheelChangedListener;
import com.welvivex.views.wheelview.WheelView;
import com.welvivex.views.wheelview.adapter.WheelViewTextAdapter;
import com.welvivex.views.wheelview.dialog.WheelViewDialog;
import com.welvivex.views.wheelview.dialog.WheelViewDialogListener;
import com.welvivex.views.wheelview.model.WheelData;

import core.base.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多层级滚轮，每级间有关联关系，所以使用Map<String,List<WheelData>>()返回map对应关系.
 * 
 * map中key要和data中的key值一致
 * 
 *
 */
public class WheelTypeMore extends WheelType {
	/**
	 * The list each level currently shows; entries after index 0 are swapped by the cascade
	 * listener.
	 */
	List<List<? extends WheelData>> levelData = new ArrayList<List<? extends WheelData>>(5);
	private int levelCount = 1;
	WheelView[] wheelViews = new WheelView[5];
	/**
	 * levelMaps[i] maps a key from level i to the list for level i+1; it stays null when maps is
	 * null.
	 */
	Map<String, ? extends List<? extends WheelData>>[] levelMaps;
	private WheelViewDialogListener listener;
	private String label;
	
	/**
	 * 
	 * @param firstData 第一层数据
	 * @param maps 剩下的map数据
	 */
	public WheelTypeMore(WheelViewDialogListener listener,String label,List<? extends WheelData> firstData, Map<String, ? extends List<? extends WheelData>>... maps) {
		super();
		if (firstData != null) {
			levelCount = 1;
		}
		if (maps != null) {
			// levelCount becomes one plus the number of maps, so two maps give three wheels.
			levelCount = levelCount + maps.length;
			this.levelMaps = maps;
		}
		for (int i = 0; i < levelCount; i++) {
			if(i==0){
				levelData.add(firstData);
			}else{
				// Level i starts from the first item of level i-1, so each list on that chain must
				// be non-empty and its first key must be present in the next map.
				WheelData wheelData = levelData.get(i-1).get(0);
				levelData.add(maps[i-1].get(wheelData.getWheelKey()));
			}
		}
		this.listener = listener;
		this.label = label;
	}
	public WheelTypeMore(WheelViewDialogListener listener,List<? extends WheelData> firstData, Map<String, ? extends List<? extends WheelData>>... maps) {
		// Uses a null label, which is then passed to the listener on every click.
		this(listener, null, firstData, maps);
	}

	@Override
	public WheelView[] initView(View view,	final WheelViewDialog dialog, 	WheelViewDialog.Builder builder) {
		// These are stored in fields so setOptionText can reach them after the dialog is built.
		leftView = view.findViewById(R.id.wheel_dialog_left);
		rightView = view.findViewById(R.id.wheel_dialog_right);
		wheelViews[0] = (WheelView) view.findViewById(R.id.wheel_dialog_wheel1);
		wheelViews[1] = (WheelView) view.findViewById(R.id.wheel_dialog_wheel2);
		wheelViews[2] = (WheelView) view.findViewById(R.id.wheel_dialog_wheel3);
		wheelViews[3] = (WheelView) view.findViewById(R.id.wheel_dialog_wheel4);
		wheelViews[4] = (WheelView) view.findViewById(R.id.wheel_dialog_wheel5);

		// 设置需要显示的wheelview
		for (int i = 0; i < wheelViews.length; i++) {
			// Wheels at or beyond levelCount are hidden.
			if (i < levelCount) {
				wheelViews[i].setVisibility(View.VISIBLE);
			} else {
				wheelViews[i].setVisibility(View.GONE);
			}
		}
		leftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 确定所选内容
				if (listener != null) {
					int[] positionValues = new int[levelCount];
					WheelData[] strValues = new WheelData[levelCount];
					for (int i = 0; i < levelCount; i++) {
						positionValues[i] = wheelViews[i].getCurrentItem();
						// An empty level from the listener below gives a null value here on
						// confirmation.
						strValues[i] = levelData.get(i).isEmpty() ? null : levelData.get(i).get(positionValues[i]);
					}
					listener.onlickLeft(positionValues, strValues,label);
				}
			}
		});
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 确定所选内容
				if (listener != null) {
					// Positions and items are read at click time from levelData, which the cascade
					// listener keeps matched to the wheels.
					int[] positionValues = new int[levelCount];
					WheelData[] strValues = new WheelData[levelCount];
					for (int i = 0; i < levelCount; i++) {
						positionValues[i] = wheelViews[i].getCurrentItem();
						strValues[i] = levelData.get(i).isEmpty() ? null : levelData.get(i).get(positionValues[i]);
					}
					listener.onlickRight(positionValues, strValues,label);
				}
			}
		});
		// Must run after the wheels are bound, because it sets adapters and listeners on
		// wheelViews.
		initData();
		return wheelViews;
	}

	@Override
	public void setCurrentItem(int wheelIndex, int item,boolean isWithAnim) {
		wheelViews[wheelIndex].setCurrentItem(item,isWithAnim);
	}
	@Override
	public void setCurrentItem(int wheelIndex, String curItem,boolean isWithAnim) {
		if(curItem==null){
			return;
		}
		// Matches keys, not display text; the loop does not stop at a match, so with duplicate
		// keys the last one is selected, and no match leaves the wheel unchanged.
		List<? extends WheelData> data = levelData.get(wheelIndex);
		for(int i=0;i<data.size();i++){
			if(curItem.equals(data.get(i).getWheelKey())){
				wheelViews[wheelIndex].setCurrentItem(i,isWithAnim);
			}
		}
	}

	@Override
	public Object getCurrentItem(int index) {
		// Returns the WheelData under the given wheel's current position.
		return levelData.get(index).get(wheelViews[index].getCurrentItem());
	}

	public void initData() {
		// Every wheel except the last gets a cascade listener for the levels below it.
		for (int i = 0; i < levelCount; i++) {
			wheelViews[i].setViewAdapter(new WheelViewTextAdapter(wheelViews[i].getContext(), levelData.get(i)));
			if (i != levelCount - 1) {
				wheelViews[i].addChangingListener(new MoreWheelChangedListener(wheelViews, i));
			}
		}
	}

    private View leftView, rightView;

    /**
     * Both views come from initView, so calling this earlier leaves them null.
     */
    public void setOptionText(String left,String right){
        ((TextView)leftView).setText(left);
        ((TextView)rightView).setText(right);
    }

	/**
	 * Rebuilds every level below position whenever the wheel at position changes.
	 */
	public class MoreWheelChangedListener implements OnWheelChangedListener {
		private int position;
		private WheelView[] wheels;

		public MoreWheelChangedListener(WheelView[] wheels, int position) {
			super();
			this.position = position;
			this.wheels = wheels;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// 有三级联动，当第一级改变的时候，第二级也要改变,所以此处位置+1
			WheelData wheelData = levelData.get(position).get(newValue);
			
			// 从当前position的位置开始改变滚轮中内容
			for (int i = position + 1; i < levelCount; i++) {
				// The first pass keys off the newly selected index, and later passes key off index
				// 0. For three levels, moving wheel 0 to item 4 loads level 1 using item 4's key,
				// then level 2 using level 1's first key.
				WheelData key =levelData.get(i-1).isEmpty() ? null : levelData.get(i-1).get(newValue);
				List<? extends WheelData> dataList=null;
				if(key!=null){
					dataList=levelMaps[i - 1].get(key.getWheelKey());
				}
				// An empty upper level or an unmapped key gives an empty list, so lower wheels
				// empty out instead of holding null.
				if(dataList==null){
					dataList=new ArrayList<WheelData>();
				}
				levelData.set(i, dataList);
				wheels[i].setViewAdapter(new WheelViewTextAdapter(wheels[i].getContext(), levelData.get(i)));
				wheels[i].setCurrentItem(0);
				// Resets the selection so the next deeper level is keyed from this wheel's first
				// item.
				newValue = 0;
			}
		}
	}

}
