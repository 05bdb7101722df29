/*
 * Builds a settings screen from a menu resource and shows it as a RecyclerView list, sending taps
 * to numbered destinations and switch changes to app-wide state. loadMenuItems copies each
 * top-level menu item's id, icon, title and checkable flag into SettingItem records, and the
 * adapter styles each row by its id. Switch rows read their state from AppState and shared
 * preferences when bound, and onSettingChanged writes it back. For the step option,
 * onSettingChanged also starts or stops the step service, schedules or cancels its alarms, and
 * deletes stored daily counts when turned off.
 */
package kr.eltetec.main.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensarix.common.CommonFormat;
import com.fensarix.custom.CustomToast;

import java.util.ArrayList;
import java.util.Calendar;

import alarm.StepAlarmScheduler;
import app.function.AppFunction;
import app.function.AppState;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.main.step.AlarmReceiver;
import kr.eltetec.main.step.StepCountingService;

public class SettingFragment extends AppFragment {
	/**
	 * Filled by loadMenuItems in onViewCreated, and the adapter keeps this same list reference, so
	 * it stays null until the view has been created.
	 */
	private ArrayList<SettingItem> menuItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout root must be the RecyclerView itself, because onViewCreated casts the view it
		// receives directly to RecyclerView.
		return inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
	}
	
	// The menu resource is inflated through a PopupMenu only to read its items.
	private void loadMenuItems() {
		// PopupMenu requires an anchor view in its constructor; this one is never attached to a
		// layout and the popup is never shown.
		TextView fakeAnchor = new TextView(getHostActivity());
		PopupMenu fakePopup = new PopupMenu(getHostActivity(), fakeAnchor);
		fakePopup.inflate(R.menu.activity_main_setting);
		
		menuItems = new ArrayList<>();
		// Only top-level items are read, in resource order, so adapter positions follow the order
		// of the menu file.
		for (int i = 0; i < fakePopup.getMenu().size(); i++) {
			MenuItem menu = fakePopup.getMenu().getItem(i);
			SettingItem item = new SettingItem();
			item.menuId = menu.getItemId();
			item.icon = menu.getIcon();
			// Each menu item needs a title; a null title would throw here on toString.
			item.title = menu.getTitle().toString();
			item.checkable = menu.isCheckable();
			menuItems.add(item);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		RecyclerView recyclerView = (RecyclerView)view;
		loadMenuItems();
		// loadMenuItems must have run first, since the adapter stores whatever list menuItems
		// refers to at this moment.
		SettingAdapter adapter = new SettingAdapter(menuItems);
		
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getHostActivity());
		mLayoutManager.setAutoMeasureEnabled(true);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
		
		setTitleRes(R.string.title_setting);
		setRightButton(false, null);
		selectNavItem(R.id.nav_more);
	}

	public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final ArrayList<SettingItem> items;

		public class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			TextView titleView;
			TextView subtitleView;
			SwitchCompat checkBox;
			ImageView arrowIcon;
			View underline;
			
			public SettingViewHolder(RelativeLayout v) {
				super(v);
				titleView = v.findViewById(R.id.setting_title);
				subtitleView = v.findViewById(R.id.setting_sub_title);
				checkBox = v.findViewById(R.id.setting_check);
				arrowIcon = v.findViewById(R.id.setting_arrow);
				underline = v.findViewById(R.id.setting_underline);
				// A holder marked not recyclable is not handed back for another position, so the
				// per-row styling set in onBindViewHolder does not carry over to a different item.
				setIsRecyclable(false);
				itemView.setOnClickListener(this);
			}

			@SuppressLint("NonConstantResourceId")
			@Override
			public void onClick(View v) {
				// The position is looked up at click time rather than captured at bind time.
				int menuId = items.get(getAdapterPosition()).menuId;
				
				// Ids with no case here, such as the header rows and the switch rows, do nothing
				// when tapped; the switch rows react through their check listener instead.
				switch (menuId) {
				case R.id.menu_underwriting:
					navigateTo(22);
					break;
				
				case R.id.menu_step:
					navigateTo(65);
					break;
					
				case R.id.menu_notice:
					// AppState.selectedTab is read by SettingQnaFragment as the starting tab index:
					// 0 opens the question form, 1 opens the history list. Notice and FAQ share
					// destination 94 and differ only by this value.
					AppState.selectedTab = 0;
					navigateTo(94);
					break;
					
				case R.id.menu_qna:
					AppState.selectedTab = 0;
					navigateTo(95);
					break;
					
				case R.id.menu_faq:
					AppState.selectedTab = 1;
					navigateTo(94);
					break;
					
				case R.id.menu_terms:
					navigateTo(96);
					break;
					
				case R.id.menu_rate_service:
					navigateTo(98);
					break;
					
				case R.id.menu_withdraw:
					navigateTo(99);
					break;
				}
			}
		}
		
		@Override
		public int getItemCount() {
			return items.size();
		}
		
		@SuppressLint("NonConstantResourceId")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// The cast holds because onCreateViewHolder only ever returns SettingViewHolder.
			SettingViewHolder viewHolder = (SettingViewHolder)holder;
			int currentPos = holder.getAdapterPosition();
			// Header rows use half this height; for example, a 56px height_menu gives the gray
			// headers a 28px title.
			int itemHeight = getResources().getDimensionPixelOffset(R.dimen.height_menu);
			
			// menu_name is styled as a profile row with a subtitle, and the other four ids as gray
			// section headers with a bold 12sp title.
			if (items.get(currentPos).menuId == R.id.menu_name || 
				items.get(currentPos).menuId == R.id.menu_notification ||
				items.get(currentPos).menuId == R.id.menu_health ||
				items.get(currentPos).menuId == R.id.menu_account ||
				items.get(currentPos).menuId == R.id.menu_preferences) {
				if (items.get(currentPos).menuId == R.id.menu_name) {
					viewHolder.itemView.setBackground(null);
					viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					viewHolder.titleView.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorPureDeepGray));
					viewHolder.subtitleView.setVisibility(View.VISIBLE);
					viewHolder.underline.setVisibility(View.VISIBLE);
					commonView.setHeightView(viewHolder.titleView, itemHeight);
				} else {
					viewHolder.itemView.setBackgroundResource(R.color.colorBrighterGray);
					viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					viewHolder.titleView.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorPureDarkGray));
					viewHolder.subtitleView.setVisibility(View.GONE);
					viewHolder.underline.setVisibility(View.GONE);
					commonView.setHeightView(viewHolder.titleView, itemHeight/2);
					commonView.setBoldSpanText(viewHolder.titleView, 0, viewHolder.titleView.getText().toString().length());
				}
				
			} else {
				viewHolder.itemView.setBackgroundResource(R.drawable.ripple_pale_gray);
				viewHolder.itemView.setBackground(null);
				viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				viewHolder.titleView.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorPureDeepGray));
				viewHolder.subtitleView.setVisibility(View.GONE);
				viewHolder.underline.setVisibility(View.VISIBLE);
				commonView.setHeightView(viewHolder.titleView, itemHeight);
			}
			 
			viewHolder.titleView.setText(items.get(position).title);
			if (items.get(position).menuId == R.id.menu_name) {
				// Shows AppState.socialSecurityName; CommonFormat.replaceNull is given AppState.name as
				// the alternative value.
				viewHolder.subtitleView.setText(String.format(": %1$s", CommonFormat.replaceNull(AppState.socialSecurityName, AppState.name)));
			}
			// This runs after the styling above, so its setting wins; for example, menu_name ends
			// with no underline even though the branch above made it visible.
			switch (items.get(currentPos).menuId) {
			case R.id.menu_step_check:
			case R.id.menu_step:
			case R.id.menu_withdraw:
			case R.id.menu_account:
			case R.id.menu_health:
			case R.id.menu_notification:
			case R.id.menu_preferences:
			case R.id.menu_name:
				viewHolder.underline.setVisibility(View.GONE);
				break;
				
			default:
				viewHolder.underline.setVisibility(View.VISIBLE);
				break;
			}
			
			// The switch is shown only for items marked checkable in the menu.
			if (items.get(position).checkable) {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkBox.setVisibility(View.GONE);
			} 
			
			// The menu icon is not drawn; its presence only decides whether the arrow view is
			// visible.
			if (items.get(position).icon != null) {
				viewHolder.arrowIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.arrowIcon.setVisibility(View.GONE);
			}

			// The listener is removed before the stored state is restored, so setChecked here does
			// not call onSettingChanged and resend the setting.
			viewHolder.checkBox.setOnCheckedChangeListener(null);
			switch (items.get(currentPos).menuId) {
			case R.id.menu_receive_notification:
				viewHolder.checkBox.setChecked(AppState.pushReceive);
				break;

			case R.id.menu_receive_sms:
				viewHolder.checkBox.setChecked(AppState.smsReceive);
				break;
				
			case R.id.menu_step_check:
				boolean isDeviceAvailable = false;
				
				// STEP_USE_YN holds the user's choice. STEP_CAN_YN caches device support: an empty
				// value means unknown, so the step-counter sensor is checked on every bind; "Y"
				// means supported; any other value, such as the "N" written in onSettingChanged,
				// means unsupported. The switch is shown as on only when both conditions hold.
				boolean isStepChecked = prefs.getString(getHostActivity(), "STEP_USE_YN", "").equals("Y");
				String stepSupported = prefs.getString(getHostActivity(), "STEP_CAN_YN", "");
				if (stepSupported.equals("")) {
					SensorManager sensorManager = (SensorManager)getHostActivity().getSystemService(Context.SENSOR_SERVICE);
					if (sensorManager != null) {
						Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
						if (sensor != null) {
							isDeviceAvailable = true;
						}
					}
				} else if (stepSupported.equals("Y")){
					isDeviceAvailable = true;
				}
				
				viewHolder.checkBox.setChecked(isStepChecked && isDeviceAvailable);
				break;

			default:
				break;
			}
			
			// The lambda captures currentPos from this bind, and onSettingChanged uses it to find
			// the item.
			viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSettingChanged(currentPos, buttonView, isChecked));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
			// The root of the row layout must be a RelativeLayout, both for this cast and for the
			// SettingViewHolder constructor.
			RelativeLayout v = (RelativeLayout)LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_setting, parent, false);
			return new SettingViewHolder(v);
		}

		/**
		 * Runs only on user toggles, because onBindViewHolder attaches the listener after
		 * restoring the state. Each case updates AppState first and then tells the server through
		 * AppFunction.
		 */
		private void onSettingChanged(int position, CompoundButton buttonView, boolean isChecked) {
			AppFunction session = new AppFunction();
			int menuId = items.get(position).menuId;

			switch (menuId) {
			case R.id.menu_receive_notification:
				AppState.pushReceive = isChecked;
				session.updateDevice(getHostActivity());
				break;
			
			case R.id.menu_receive_sms:
				AppState.smsReceive = isChecked;
				session.modMemberSms(isChecked ? "Y" : "N");
				break;
				
			case R.id.menu_step_check:
				// Repeats the device-support check done at bind time.
				boolean isDeviceAvailable = false;
			
				String stepSupported = prefs.getString(getHostActivity(), "STEP_CAN_YN", "");
				if (stepSupported.equals("")) {
					SensorManager sensorManager = (SensorManager)getHostActivity().getSystemService(Context.SENSOR_SERVICE);
					if (sensorManager != null) {
						Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
						if (sensor != null) {
							isDeviceAvailable = true;
						}
					}
				} else if (stepSupported.equals("Y")){
					isDeviceAvailable = true;
				}
			
				// Writing "N" lets later checks skip the sensor lookup. Turning the switch back
				// off calls this method again with false, which finds the device still unsupported
				// and only writes "N" again.
				if (!isDeviceAvailable) {
					prefs.putString(getHostActivity(), "STEP_CAN_YN", "N");
					if (isChecked) {
						CustomToast.makeText(getHostActivity(), "만보기 기능을 사용할 수 없는 기기입니다.", Toast.LENGTH_SHORT).show();
						buttonView.setChecked(false);
					}
				} else {
					// The choice is saved before any alarm is scheduled or cancelled.
					prefs.putString(getHostActivity(), "STEP_USE_YN", isChecked ? "Y" : "N");
					StepAlarmScheduler scheduler = new StepAlarmScheduler();
					if (isChecked) {
						// An immediate broadcast to AlarmReceiver with the check action runs a
						// first check right away, and then the three recurring alarms are
						// scheduled.
						Intent intent = new Intent(getHostActivity(), AlarmReceiver.class);
						intent.setAction("kr.eltetec.step.counting.check");
						getHostActivity().sendBroadcast(intent);
						scheduler.scheduleCheckAlarm(getHostActivity());
						scheduler.scheduleWakeupAlarm(getHostActivity());
						scheduler.scheduleSyncAlarm(getHostActivity());
						
					} else {
						Calendar currDate = Calendar.getInstance();
						
						//30일간 데이터 삭제
						for (int i = 0; i < 30; i++) {
							// Removes today's key and the 29 before it. For example, starting on
							// the 3rd, the keys for the 3rd back through the 4th of the previous
							// month are removed, because Calendar.add rolls across month and year
							// boundaries. Older keys are kept.
							String key = commonFormat.formatDate(currDate.getTimeInMillis(), "yyyyMMdd");
							prefs.remove(getHostActivity(), "STEP_COUNT_" + key);
							currDate.add(Calendar.DATE, -1);
						}
						
						// The running service is stopped as well as the alarms being cancelled, so
						// counting halts at once and not only when an alarm next fires.
						getHostActivity().stopService(new Intent(getHostActivity(), StepCountingService.class));
						scheduler.cancelCheckAlarm(getHostActivity());
						scheduler.cancelWakeupAlarm(getHostActivity());
						scheduler.cancelSyncAlarm(getHostActivity());
					}
				}
				break;

			default:
				break;
			}
		}
		
		/**
		 * Stores the caller's list without copying it, so the adapter and the fragment share one
		 * list.
		 */
		private SettingAdapter(ArrayList<SettingItem> items) {
			this.items = items;
		}
	}
	
	/**
	 * A plain record filled in loadMenuItems; its private fields are still reachable from the
	 * enclosing fragment and adapter.
	 */
	private static class SettingItem {
		private int menuId;
		private Drawable icon;
		private String title;
		private boolean checkable;
	}
}
