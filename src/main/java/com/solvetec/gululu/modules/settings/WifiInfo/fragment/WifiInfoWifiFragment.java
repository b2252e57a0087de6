/*
 * Shows seven hard-coded entries in a RecyclerView, each row a title with an icon. onViewCreated
 * binds views, fills items in loadItems and only then builds the adapter over that list in
 * setupRecyclerView; with the order reversed, items would still be null when handed to the
 * adapter. WifiItemHolder renders one WifiItem per row, and DividerDecoration reserves and paints
 * a thin band between rows.
 */
package com.solvetec.gululu.modules.settings.WifiInfo.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.BaseFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataJar;
import unnamed.DataJarFactory;
import unnamed.ItemView;

public class WifiInfoWifiFragment extends BaseFragment implements
		WifiInfoWifiView {

	@Override
	public MvpPresenter createPresenter() {
		return newPresenter();
	}

	private DataJar cupComponent;

	@Override
	public void showMessage(String msg) {
	}

	public WifiInfoWifiFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wifiinfo_wifi, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		cupComponent = DataJarFactory.createDataJar(getActivity());
		loadItems();
		setupRecyclerView();
	}

	private void setupRecyclerView() {
		rvWifiInfo.a(new DividerDecoration(getActivity()));
		kale.adapter.a wifiAdapter = new kale.adapter.a<WifiItem>(items) {
			@Override
			public ItemView a(Object type) {
				return new WifiItemHolder();
			}
		};
		rvWifiInfo.setAdapter(wifiAdapter);
	}

	private void loadItems() {
		items = new ArrayList<>();
		// In WifiItemHolder.bind, type 1 gets the add icon and any other type, here 2, gets the
		// right arrow.
		items.add(new WifiItem("t", 1));
		items.add(new WifiItem("t1", 2));
		items.add(new WifiItem("t2", 2));
		items.add(new WifiItem("t2", 2));
		items.add(new WifiItem("t2", 2));
		items.add(new WifiItem("t2", 2));
		items.add(new WifiItem("t2", 2));
	}

	@Bind(R.id.rv_wifi_info)
	RecyclerView rvWifiInfo;

	private List<WifiItem> items;

	public WifiInfoWifiPresenter newPresenter() {
		return new WifiInfoWifiPresenter(DataJarFactory.createDataJar(getActivity()));
	}

	@Override
	public ViewState createViewState() {
		return new WifiInfoWifiViewState();
	}

	public class WifiItem {

		public final String title;
		public final int type;

		public WifiItem(String title,int type) {
			this.title = title;
			this.type = type;
		}
	}

	/**
	 * Made by the adapter callback above. initViews caches the row's child views so that bind can
	 * fill them without further lookups.
	 */
	public class WifiItemHolder implements ItemView<WifiItem> {

		TextView titleView;
		ImageView indexView;
		FrameLayout rootView;

		@Override
		public int getLayoutId() {
			return R.layout.item_wifiinfo;
		}

		@Override
		public void initViews(View itemView) {
			titleView = (TextView) itemView.findViewById(R.id.tv_title);
			indexView = (ImageView) itemView.findViewById(R.id.iv_index);
			rootView = (FrameLayout) itemView.findViewById(R.id.fl_root);
		}

		@Override
		public void bind(WifiItem entry, int position) {
			titleView.setText(entry.title);
			if (entry.type == 1) {
				indexView.setImageResource(R.mipmap.button_add);
			} else {
				indexView.setImageResource(R.mipmap.arrow_right);
			}
			// The listener is replaced on every bind, so a reused row does not keep an earlier
			// listener. A click shows a fixed message through showMessage3.
			rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showMessage3("ttttttt");
				}
			});

		}

		@Override
		public void recycle() {

		}
	}

	public class DividerDecoration extends RecyclerView.g {

		/**
		 * Divider height in pixels, used both as each row's top offset and as the height of the
		 * painted band.
		 */
		private int dividerHeight = 2;
		private Paint paint;

		public DividerDecoration(Context context) {
			paint = new Paint();
			paint.setColor(context.getResources().getColor(R.color.half_transparent));
		}

		@Override
		public void b(Canvas c, RecyclerView parent, RecyclerView.r state) {
			super.b(c, parent, state);
		}

		@Override
		public void a(Canvas c, RecyclerView parent, RecyclerView.r state) {
			// Each band runs from a child's bottom edge down dividerHeight pixels and spans the
			// width inside the padding. For example, a width of 1080 with paddings of 16 gives x
			// from 16 to 1064.
			final int childCount = parent.getChildCount();
			final int left = parent.getPaddingLeft();
			final int right = parent.getWidth() - parent.getPaddingRight();

			// a divider below every child except the last one
			for (int i = 0; i < childCount - 1; i++) {
				final View child = parent.getChildAt(i);
				final int top = child.getBottom();
				final int bottom = top + dividerHeight;

				c.drawRect(left, top, right, bottom, paint);
			}
		}

		@Override
		public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.r state) {
			super.a(outRect, view, parent, state);
			outRect.top = dividerHeight;
		}
	}
}
