/*
 * Feeds an AdapterView list from a list of setting rows, using one of four layouts chosen by each
 * item's viewType. getView builds a view and its holder when none is recycled, styling it from the
 * current theme. It then binds the item's title, icon, divider and state, and wires clicks or
 * switch toggles back to the item. Items handle their own clicks, and option clicks refresh this
 * adapter through their group.
 */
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

public class SettingsAdapter extends BaseAdapter {

	/**
	 * The rows in display order. This is null until setItems is called, and getCount reports 0
	 * meanwhile.
	 */
	private List<SettingItem2> items;
	LayoutInflater inflater;

	public SettingsAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * Does not redraw the list by itself; callers call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<SettingItem2> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable across list changes.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every viewType in use, because the list recycles views per type index; the
		// item classes use 0 to 3.
		return 4; // blank, icontext, switch, check
	}

	@Override
	public int getItemViewType(int position) {
		// The type picks both the layout to inflate and the item subclass that getView casts to.
		return items.get(position).viewType;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		int type = getItemViewType(position);
		// Views are built and styled only when no recycled view is supplied. The holder is stored
		// in the tag so rebinds skip findViewById.
		if (view == null) {
			switch (type) {
			case 0: {
				BlankViewHolder holder = new BlankViewHolder();
				// Inflated without a parent, so the layout params of the XML root are not applied.
				view = inflater.inflate(LayoutIds.view_blank_setting_item, null);
				holder.title = (TextView) view.findViewById(ViewIds.view_blank_setting_title);
				holder.bottomLine = view.findViewById(ViewIds.view_setting_item_View_bootomLine);
				view.setTag(holder);
				break;
			}
			case 1: {
				IconTextViewHolder holder = new IconTextViewHolder();
				view = inflater.inflate(LayoutIds.view_setting_icontext_item, null);
				holder.icon = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_icon);
				holder.line = view.findViewById(ViewIds.view_setting_icontext_View_line);
				holder.rightIcon = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_rightIcon);
				holder.title = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_title);
				holder.info = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_info);
				holder.bottomLine = view.findViewById(ViewIds.view_setting_item_View_bootomLine);
				holder.redDot = view.findViewById(ViewIds.view_setting_icontext_ImageView_reddot);
				view.setTag(holder);
				// Theme colors are applied only at creation, so a recycled view keeps the theme it
				// was built with.
				if (ThemeManager.isDayMode()) {
					view.setBackgroundResource(DrawableIds.bg_common_selector_light_mode);
					ThemeColors colors = ThemeManager.getInstance().getThemeColors();
					holder.title.setTextColor(colors.textColor);
				} else {
					view.setBackgroundResource(DrawableIds.bg_common_selector);
				}
				break;
			}
			case 2: {
				SwitchViewHolder holder = new SwitchViewHolder();
				view = inflater.inflate(LayoutIds.view_setting_icontext_switch_item, null);
				holder.icon = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_icon);
				holder.line = view.findViewById(ViewIds.view_setting_icontext_View_line);
				holder.switchButton = (SwitchButton) view.findViewById(ViewIds.view_setting_icontext_SwitchButton_rightSwitchButton);
				holder.title = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_title);
				holder.info = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_info);
				holder.bottomLine = view.findViewById(ViewIds.view_setting_item_View_bootomLine);
				view.setTag(holder);

				// The thumb uses the primary color when checked and light gray otherwise. A
				// ColorStateList takes the first state set that matches, so the order matters.
				int[][] thumbStates = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
				int[] thumbColors = new int[]{ThemeManager.getInstance().getPrimaryColor(), Color.LTGRAY};
				ColorStateList thumbStateList = new ColorStateList(thumbStates, thumbColors);
				holder.switchButton.setThumbColor(thumbStateList);

				int[][] backStates = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
				int accentColor = ThemeManager.getInstance().getPrimaryColor();
				// The track reuses the thumb colors at alpha 80 of 255, about 31% opacity; for
				// example, a primary color of 0xFF2196F3 becomes 0x502196F3.
				int alpha = 80;
				int[] backColors = new int[]{
						Color.argb(alpha, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)),
						Color.argb(alpha, Color.red(Color.LTGRAY), Color.green(Color.LTGRAY), Color.blue(Color.LTGRAY))
				};
				ColorStateList backStateList = new ColorStateList(backStates, backColors);
				holder.switchButton.setBackColor(backStateList);

				if (ThemeManager.isDayMode()) {
					view.setBackgroundResource(DrawableIds.bg_common_selector_light_mode);
					ThemeColors colors = ThemeManager.getInstance().getThemeColors();
					holder.title.setTextColor(colors.textColor);
				} else {
					view.setBackgroundResource(DrawableIds.bg_common_selector);
				}
				break;
			}
			case 3: {
				CheckViewHolder holder = new CheckViewHolder();
				view = inflater.inflate(LayoutIds.view_setting_icontext_check_item, null);
				holder.icon = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_icon);
				holder.line = view.findViewById(ViewIds.view_setting_icontext_View_line);
				holder.check = (ImageView) view.findViewById(ViewIds.view_setting_icontext_ImageView_check);
				holder.title = (TextView) view.findViewById(ViewIds.view_setting_icontext_TextView_title);
				holder.bottomLine = view.findViewById(ViewIds.view_setting_item_View_bootomLine);
				view.setTag(holder);
				// Tints the check mark with the theme's primary color once, at creation.
				holder.check.setColorFilter(ThemeManager.getInstance().getPrimaryColor());
				if (ThemeManager.isDayMode()) {
					view.setBackgroundResource(DrawableIds.bg_common_selector_light_mode);
					ThemeColors colors = ThemeManager.getInstance().getThemeColors();
					holder.title.setTextColor(colors.textColor);
				} else {
					view.setBackgroundResource(DrawableIds.bg_common_selector);
				}
				break;
			}
			}

			// Applied once to each newly inflated row, whatever its layout.
			ViewUtils.applyTextStyle(view);
		}

		// Binding runs on every call, for fresh and recycled views alike, and casts the item to
		// the class that matches its viewType; a mismatch throws ClassCastException.
		switch (type) {
		case 0: {
			BlankViewHolder holder = (BlankViewHolder) view.getTag();
			SettingItem2 item = items.get(position);
			if (item.title != null) {
				holder.title.setText(item.title);
			} else {
				holder.title.setText("");
			}
			// The visible flag only hides the bottom divider; INVISIBLE keeps its space, so the
			// row height does not change.
			if (item.visible) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case 1: {
			IconTextViewHolder holder = (IconTextViewHolder) view.getTag();
			ActionItem item = (ActionItem) items.get(position);
			// A positive iconRes shows the icon. Otherwise the icon is GONE and its divider line
			// is INVISIBLE.
			if (item.iconRes > 0) {
				holder.line.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(item.iconRes);
			} else {
				holder.line.setVisibility(View.INVISIBLE);
				holder.icon.setVisibility(View.GONE);
			}
			if (item.title != null) {
				holder.title.setText(item.title);
			} else {
				holder.title.setText("");
			}
			if (item.subtitle != null) {
				holder.info.setText(item.subtitle);
			} else {
				holder.info.setText("");
			}
			if (item.visible) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.INVISIBLE);
			}

			// Reset on every bind so a recycled view never keeps another row's dot.
			holder.redDot.setVisibility(item.showDot ? View.VISIBLE : View.GONE);
			
			// Re-set on every bind so a recycled view sends clicks to the item now at this
			// position.
			view.setOnClickListener(item);
			break;
		}
		case 2: {
			SwitchViewHolder holder = (SwitchViewHolder) view.getTag();
			SwitchItem item = (SwitchItem) items.get(position);
			if (item.iconRes > 0) {
				holder.line.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(item.iconRes);
			} else {
				holder.line.setVisibility(View.INVISIBLE);
				holder.icon.setVisibility(View.GONE);
			}
			if (item.title != null) {
				holder.title.setText(item.title);
			} else {
				holder.title.setText("");
			}
			if (item.visible) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.INVISIBLE);
			}

			// The listener is replaced on each bind so a reused switch reports to this row's item;
			// setting the state tells no listener.
			holder.switchButton.setCheckedImmediatelyNoEvent(item.checked);
			holder.switchButton.setOnCheckedChangeListener(item.checkListener);
			
			break;
		}
		case 3: {
			CheckViewHolder holder = (CheckViewHolder) view.getTag();
			OptionItem item = (OptionItem) items.get(position);
			if (item.iconRes > 0) {
				holder.line.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(item.iconRes);
			} else {
				holder.line.setVisibility(View.INVISIBLE);
				holder.icon.setVisibility(View.GONE);
			}
			if (item.title != null) {
				holder.title.setText(item.title);
			} else {
				holder.title.setText("");
			}
			if (item.visible) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.INVISIBLE);
			}
			// Reads the flag set by OptionGroup.setSelectedIndex; the notifyDataSetChanged call
			// after an option click leads back here.
			if (item.selected) {
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.check.setVisibility(View.INVISIBLE);
			}
			
			// A click runs OptionItem.onClick, which updates the group and refreshes this adapter.
			view.setOnClickListener(item);
			break;
		}
		}

		return view;
	}

}
