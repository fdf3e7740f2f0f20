package com.z28j.mango.settings;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.DrawableIds;
import com.pelmebex.app.ViewIds;
import com.pelmebex.app.LayoutIds;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ViewUtils;
import com.z28j.mango.switchbutton.SwitchButton;

import java.util.List;

/**
 * Each item's viewType picks the layout and the class it is cast to: 0 any SettingItem2, 1
 * ActionItem, 2 SwitchItem, 3 OptionItem. A mismatch throws ClassCastException when binding.
 */
public class SettingsAdapter extends BaseAdapter {

	private List<SettingItem2> items;
	LayoutInflater inflater;

	public SettingsAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * The list is kept by reference and the adapter is not refreshed here; later changes show only
	 * after notifyDataSetChanged.
	 */
	public void setItems(List<SettingItem2> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are not reached before setItems.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Every item's viewType must lie in 0 to 3, or the list cannot keep a recycle pool for it.
		return 4; // blank, icontext, switch, check
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		int type = getItemViewType(position);
		// Views and holders are built only when nothing is recycled. Backgrounds and theme colors
		// set here stay with the view across every reuse.
		if (view == null) {
			switch (type) {
			case 0: {
				BlankViewHolder holder = new BlankViewHolder();
				view = inflater.inflate(LayoutIds.view_blank_setting_item, null);
				holder.title = (TextView) view.findViewById(ViewIds.view_blank_setting_title);
				holder.bottomLine = view.findViewById(ViewIds.view_setting_item_View_bootomLine);
				view.setTag(holder);
				break;
			}
			case 1: {
				IconTextViewHolder holder1 = new IconTextViewHolder();
				view = inflater.inflate(LayoutIds.view_setting_icontext_item, null);
				holder1.icon = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_icon);
				holder1.line = view.findViewById(ViewIds.view_setting_icontext_View_line);
				holder1.rightIcon = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_rightIcon);
				holder1.title = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_title);
				holder1.info = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_info);
				holder1.bottomLine = view.findViewById(ViewIds.view_setting_item_View_bootomLine);
				holder1.redDot = view.findViewById(ViewIds.view_setting_icontext_ImageView_reddot);
				view.setTag(holder1);
				if (ThemeManager.isDayMode()) {
					view.setBackgroundResource(DrawableIds.bg_common_selector_light_mode);
					ThemeColors colors = ThemeManager.getInstance().getThemeColors();
					holder1.title.setTextColor(colors.textColor);
				} else {
					view.setBackgroundResource(DrawableIds.bg_common_selector);
				}
				break;
			}
			case 2: {
				SwitchViewHolder holder2 = new SwitchViewHolder();
				view = inflater.inflate(LayoutIds.view_setting_icontext_switch_item, null);
				holder2.icon = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_icon);
				holder2.line = view.findViewById(ViewIds.view_setting_icontext_View_line);
				holder2.switchButton = (SwitchButton) view.findViewById(ViewIds.view_setting_icontext_SwitchButton_rightSwitchButton);
				holder2.title = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_title);
				holder2.info = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_info);
				holder2.bottomLine = view.findViewById(ViewIds.view_setting_item_View_bootomLine);
				view.setTag(holder2);

				// Thumb color is the accent when checked and light gray when not.
				int[][] states3 = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
				int[] colors3 = new int[]{ThemeManager.getInstance().getPrimaryColor(), Color.LTGRAY};
				ColorStateList thumbStateList = new ColorStateList(states3, colors3);
				holder2.switchButton.setThumbColor(thumbStateList);

				int[][] states4 = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
				int tmpAccentColor = ThemeManager.getInstance().getPrimaryColor();
				// The track uses the same two colors at alpha 80 of 255, about 31% opacity.
				int alpha = 80;
				int[] colors4 = new int[]{
						Color.argb(alpha, Color.red(tmpAccentColor), Color.green(tmpAccentColor), Color.blue(tmpAccentColor)),
						Color.argb(alpha, Color.red(Color.LTGRAY), Color.green(Color.LTGRAY), Color.blue(Color.LTGRAY))
				};
				ColorStateList backStateList = new ColorStateList(states4, colors4);
				holder2.switchButton.setBackColor(backStateList);

				if (ThemeManager.isDayMode()) {
					view.setBackgroundResource(DrawableIds.bg_common_selector_light_mode);
					ThemeColors colors = ThemeManager.getInstance().getThemeColors();
					holder2.title.setTextColor(colors.textColor);
				} else {
					view.setBackgroundResource(DrawableIds.bg_common_selector);
				}
				break;
			}
			case 3: {
				CheckViewHolder holder3 = new CheckViewHolder();
				view = inflater.inflate(LayoutIds.view_setting_icontext_check_item, null);
				holder3.icon = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_icon);
				holder3.line = view.findViewById(ViewIds.view_setting_icontext_View_line);
				holder3.check = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_check);
				holder3.title = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_title);
				holder3.bottomLine = view.findViewById(ViewIds.view_setting_item_View_bootomLine);
				view.setTag(holder3);
				holder3.check.setColorFilter(ThemeManager.getInstance().getPrimaryColor());
				if (ThemeManager.isDayMode()) {
					view.setBackgroundResource(DrawableIds.bg_common_selector_light_mode);
					ThemeColors colors = ThemeManager.getInstance().getThemeColors();
					holder3.title.setTextColor(colors.textColor);
				} else {
					view.setBackgroundResource(DrawableIds.bg_common_selector);
				}
				break;
			}
			}

			// Runs once per new view, after the per-type backgrounds and text colors are set.
			ViewUtils.applyTextStyle(view);
		}

		// Every field is rebound on each call because a recycled view still shows the previous
		// row's content.
		switch (type) {
		case 0: {
			BlankViewHolder holder = (BlankViewHolder) view.getTag();
			// Blank rows get no click listener; visible only toggles the bottom line.
			SettingItem2 item0 = items.get(position);
			if (item0.title != null) {
				holder.title.setText(item0.title);
			} else {
				holder.title.setText("");
			}
			if (item0.visible) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case 1: {
			IconTextViewHolder holder1 = (IconTextViewHolder) view.getTag();
			ActionItem item1 = (ActionItem) items.get(position);
			// An iconRes of 0 removes the icon and keeps the line's space as INVISIBLE; the same
			// rule applies to switch and check rows.
			if (item1.iconRes > 0) {
				holder1.line.setVisibility(View.VISIBLE);
				holder1.icon.setVisibility(View.VISIBLE);
				holder1.icon.setImageResource(item1.iconRes);
			} else {
				holder1.line.setVisibility(View.INVISIBLE);
				holder1.icon.setVisibility(View.GONE);
			}
			if (item1.title != null) {
				holder1.title.setText(item1.title);
			} else {
				holder1.title.setText("");
			}
			if (item1.subtitle != null) {
				holder1.info.setText(item1.subtitle);
			} else {
				holder1.info.setText("");
			}
			if (item1.visible) {
				holder1.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder1.bottomLine.setVisibility(View.INVISIBLE);
			}

			holder1.redDot.setVisibility(item1.showDot ? View.VISIBLE : View.GONE);
			
			// Set again on each bind so a recycled view sends clicks to this row's item.
			view.setOnClickListener(item1);
			break;
		}
		case 2: {
			SwitchViewHolder holder2 = (SwitchViewHolder) view.getTag();
			SwitchItem item2 = (SwitchItem) items.get(position);
			if (item2.iconRes > 0) {
				holder2.line.setVisibility(View.VISIBLE);
				holder2.icon.setVisibility(View.VISIBLE);
				holder2.icon.setImageResource(item2.iconRes);
			} else {
				holder2.line.setVisibility(View.INVISIBLE);
				holder2.icon.setVisibility(View.GONE);
			}
			if (item2.title != null) {
				holder2.title.setText(item2.title);
			} else {
				holder2.title.setText("");
			}
			if (item2.visible) {
				holder2.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder2.bottomLine.setVisibility(View.INVISIBLE);
			}

			// The listener is replaced on each bind so a reused switch reports to this row's item;
			// setting the state tells no listener.
			holder2.switchButton.setCheckedImmediatelyNoEvent(item2.checked);
			holder2.switchButton.setOnCheckedChangeListener(item2.checkListener);
			
			break;
		}
		case 3: {
			CheckViewHolder holder3 = (CheckViewHolder) view.getTag();
			OptionItem item3 = (OptionItem) items.get(position);
			if (item3.iconRes > 0) {
				holder3.line.setVisibility(View.VISIBLE);
				holder3.icon.setVisibility(View.VISIBLE);
				holder3.icon.setImageResource(item3.iconRes);
			} else {
				holder3.line.setVisibility(View.INVISIBLE);
				holder3.icon.setVisibility(View.GONE);
			}
			if (item3.title != null) {
				holder3.title.setText(item3.title);
			} else {
				holder3.title.setText("");
			}
			if (item3.visible) {
				holder3.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder3.bottomLine.setVisibility(View.INVISIBLE);
			}
			// The check mark follows selected, which setSelectedIndex sets on at most one item of
			// a group.
			if (item3.selected) {
				holder3.check.setVisibility(View.VISIBLE);
			} else {
				holder3.check.setVisibility(View.INVISIBLE);
			}
			
			view.setOnClickListener(item3);
			break;
		}
		}

		return view;
	}

}
