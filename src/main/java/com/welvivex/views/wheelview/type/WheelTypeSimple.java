/*
 * Drives a cascading wheel dialog whose levels are plain strings, with each string also serving as
 * the key into the map for the next level. The constructor builds the starting lists from the
 * first string of each level, and initView binds up to five wheels, hides the unused ones, sets
 * the confirm handlers and installs the adapters and cascade listeners. The left and right clicks
 * pass each wheel's position and string, plus the label, to the simple listener.
 */
package com.welvivex.views.wheelview.type;

import android.view.View;

import com.welvivex.views.wheelview.OnWheelChangedListener;
import com.welvivex.views.wheelview.WheelView;
import com.welvivex.views.wheelview.adapter.WheelViewTextAdapter;
import com.welvivex.views.wheelview.dialog.WheelViewDialog;
import com.welvivex.views.wheelview.dialog.WheelViewDialogSimpleListener;

import core.base.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * WheeView类型-多层级滚轮，每级间有关联关系，所以使用Map<String,List<String>>()返回map对应关系.
 * 
 * map中key要和data中的key值一致
 * 
 *
 */
public class WheelTypeSimple extends WheelType {
	/**
	 * The list each level currently shows; the cascade listener replaces entries after index 0.
	 */
	List<List<String>> levelData = new ArrayList<>(5);
	private int levelCount = 1;
	WheelView[] wheelViews = new WheelView[5];
	/**
	 * levelMaps[i] maps a string from level i to the list for level i+1.
	 */
	Map<String, List<String>>[] levelMaps;
	private WheelViewDialogSimpleListener listener;
	private String label;
	public WheelTypeSimple(WheelViewDialogSimpleListener listener,String label,List<String> data, Map<String, List<String>>... maps) {
		super();
		if (data != null) {
			levelCount = 1;
		}
		if (maps != null) {
			// One plus the number of maps; with maps null only one wheel is shown.
			levelCount = levelCount + maps.length;
			this.levelMaps = maps;
		}
		for (int i = 0; i < levelCount; i++) {
			if(i==0){
				levelData.add(data);
	           
			}else{
				// The first string of the level above is the key, so each list on the chain must
				// be non-empty for the next lookup.
				String key = levelData.get(i - 1).get(0);
				List<String> list = maps[i - 1].get(key);
				levelData.add(list);
			}
		}
		this.listener = listener;
		this.label = label;
	}
	public WheelTypeSimple(WheelViewDialogSimpleListener listener,List<String> data, Map<String, List<String>>... maps) {
		// Uses a null label, which is passed through to the listener.
		this(listener, null, data, maps);
	}

	@Override
	public WheelView[] initView(View view, final WheelViewDialog dialog, WheelViewDialog.Builder builder) {
		View leftView = view.findViewById(R.id.wheel_dialog_left);
		View rightView = view.findViewById(R.id.wheel_dialog_right);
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
					// The strings are read from levelData at click time, so they match whatever
					// the cascade listener last loaded.
					int[] positionValues = new int[levelCount];
					String[] strValues = new String[levelCount];
					for (int i = 0; i < levelCount; i++) {
						positionValues[i] = wheelViews[i].getCurrentItem();
						strValues[i] = levelData.get(i).get(positionValues[i]);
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
					int[] positionValues = new int[levelCount];
					String[] strValues = new String[levelCount];
					for (int i = 0; i < levelCount; i++) {
						positionValues[i] = wheelViews[i].getCurrentItem();
						strValues[i] = levelData.get(i).get(positionValues[i]);
					}
					listener.onlickRight(positionValues, strValues,label);
				}
			}
		});
		// Must run after wheelViews is filled, because it sets adapters and listeners on those
		// wheels.
		initData();
		return wheelViews;
	}

	@Override
	public void setCurrentItem(int index, int item,boolean isWithAnim) {
		wheelViews[index].setCurrentItem(item,isWithAnim);
	}
	@Override
	public void setCurrentItem(int index, String curItem,boolean isWithAnim) {
		if(curItem==null){
			return;
		}
		// Matches by string equality; the loop keeps going, so with duplicates the last match is
		// selected, and no match leaves the wheel where it was.
		List<String> data = levelData.get(index);
		for(int i=0;i<data.size();i++){
			if(curItem.equals(data.get(i))){
				wheelViews[index].setCurrentItem(i,isWithAnim);
			}
		}
	}
	
	@Override
	public  Object getCurrentItem(int index) {
		// Returns the string under the given wheel's current position.
		return levelData.get(index).get(wheelViews[index].getCurrentItem());
	}

	public void initData() {
		for (int i = 0; i < levelCount; i++) {
			wheelViews[i].setViewAdapter(new WheelViewTextAdapter(wheelViews[i].getContext(), levelData.get(i)));
			// The last wheel gets no cascade listener, since nothing sits below it.
			if (i != levelCount - 1) {
				wheelViews[i].addChangingListener(new MoreWheelChangedListener(wheelViews, i));
			}
		}
	}

	/**
	 * WheelView滚轮监听
	 */
	public class MoreWheelChangedListener implements OnWheelChangedListener {
		/**
		 * The index of the wheel this listener watches; only levels after it are rebuilt.
		 */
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
			String key = levelData.get(position).get(newValue);
			// Every level below is refreshed from the first item of the level above and reset
			// to its first item.
			int next = position + 1;
			//当前一级参数下对应的数据
			List<String> data = levelMaps[next - 1].get(key);
			// 改变下一级及更深层级滚轮中内容
			for (int i = next; i < levelCount; i++) {
				if (i > next) {
					// Deeper levels are keyed from the first string of the level just set above.
					// For example, with three levels, picking "B" on wheel 0 loads level 1 from
					// levelMaps[0].get("B"), then level 2 from levelMaps[1] using level 1's first
					// string.
					data = levelMaps[i - 1].get(levelData.get(i - 1).get(0));
				}
				// A key missing from the map puts null here, the same value the lookup returned.
				levelData.set(i, data);
				wheels[i].setViewAdapter(new WheelViewTextAdapter(wheels[i].getContext(), data));
				// Resets without animation so each lower wheel starts at the item its lower levels
				// were keyed from.
				wheels[i].setCurrentItem(0, false);
			}
		}
	}

}
