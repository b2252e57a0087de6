/*
 * Connects FriendsActivity's eleven bound fields to views in its layout and hooks the add-friends
 * button to addFriendsClick. bind must run before any of those fields is read. unbind sets all
 * eleven back to null, so the activity must not use them after that.
 */
package com.solvetec.gululu.modules.friends;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvetec.gululu.R;

public class FriendsActivity$$ViewBinder<T extends FriendsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error naming the quoted field if the id is missing from the
        // layout. castView does the same if the view does not fit the field's type.
        view = finder.findRequiredView(source, R.id.listview_friends, "field 'friendsLv'");
        target.friendsLv = finder.castView(view, R.id.listview_friends, "field 'friendsLv'");
        view = finder.findRequiredView(source, R.id.have_friend, "field 'haveFriendLayout'");
        target.haveFriendLayout = finder.castView(view, R.id.have_friend, "field 'haveFriendLayout'");
        view = finder.findRequiredView(source, R.id.have_no_friend, "field 'haveNoFriendLayout'");
        target.haveNoFriendLayout = finder.castView(view, R.id.have_no_friend, "field 'haveNoFriendLayout'");
        // This one view feeds both a field and a click handler, which is why the description names
        // both.
        view = finder.findRequiredView(source, R.id.bt_add_friends, "field 'btAddFriends' and method 'addFriendsClick'");
        target.btAddFriends = finder.castView(view, R.id.bt_add_friends, "field 'btAddFriends'");
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after
        // handling the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.addFriendsClick();
            }
        });
        view = finder.findRequiredView(source, R.id.abt_title, "field 'ActionBar'");
        target.ActionBar = finder.castView(view, R.id.abt_title, "field 'ActionBar'");
        view = finder.findRequiredView(source, R.id.fl_tips, "field 'flTips'");
        target.flTips = finder.castView(view, R.id.fl_tips, "field 'flTips'");
        view = finder.findRequiredView(source, R.id.head_image, "field 'headView'");
        target.headView = finder.castView(view, R.id.head_image, "field 'headView'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeftButton'");
        target.tvLeftButton = finder.castView(view, R.id.tv_left, "field 'tvLeftButton'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRightButton'");
        target.tvRightButton = finder.castView(view, R.id.tv_right, "field 'tvRightButton'");
        view = finder.findRequiredView(source, R.id.srl_friends, "field 'srlRefreshFriends'");
        target.srlRefreshFriends = finder.castView(view, R.id.srl_friends, "field 'srlRefreshFriends'");
    }

    /**
     * Only field references are cleared; the click listener stays attached to the button view.
     */
    @Override public void unbind(T target) {
        target.friendsLv = null;
        target.haveFriendLayout = null;
        target.haveNoFriendLayout = null;
        target.btAddFriends = null;
        target.ActionBar = null;
        target.flTips = null;
        target.headView = null;
        target.tvName = null;
        target.tvLeftButton = null;
        target.tvRightButton = null;
        target.srlRefreshFriends = null;
    }
}
