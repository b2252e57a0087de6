/*
 * Reconciles the friends returned by the server with the friend children stored locally, writing
 * every change through DataManager. With no local friends, each remote friend is converted into a
 * saved Child plus a Friend link from the selected child. Otherwise, links for local friends
 * missing from the response are deleted first. Remote friends that match a remaining local child
 * by serial then update it and its pet, and the rest are created as new. The returned list follows
 * the response's order.
 */
package com.solvetec.gululu.modules.friends;

import android.text.TextUtils;

import com.solvetec.gululu.data.bean.response.QueryChildFriendsResponse;
import com.solvetec.gululu.data.model.FriendInfo;
import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Friend;
import com.solvetec.gululu.database.Pet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DataManager;

class FriendsMerger {

    private DataManager dataManager;

    /**
     * Lazily created and never replaced, so only the DataManager passed on the first getInstance
     * call is ever used.
     */
    private static FriendsMerger instance;

    private FriendsMerger(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public static FriendsMerger getInstance(DataManager dataManager) {
        if (instance == null) {
            instance = new FriendsMerger(dataManager);
        }
        return instance;
    }

    /**
     * Returns null for a null response. With no local friends, the result of convertFriends is
     * returned, which is null for a null friend list and empty for an empty one.
     */
    List<Child> mergeResponse(QueryChildFriendsResponse response) {
        if (response == null) {
            return null;
        }
        List<Child> friendsList;
        List<Child> localChildrenList = dataManager.findFriendChildren();
        List<FriendInfo> remoteFriendList = response.getFriends();
        if (localChildrenList == null || localChildrenList.size() == 0) {
            friendsList = convertFriends(remoteFriendList);
        } else {
            friendsList = mergeWithLocal(remoteFriendList, localChildrenList);
        }
        return friendsList;
    }

    List<Child> convertFriends(List<FriendInfo> remoteFriendList) {
        if (remoteFriendList == null) {
            return null;
        }
        List<Child> friendList = new ArrayList<>();
        for (FriendInfo remoteFriend : remoteFriendList) {
            Child child = convertFriend(remoteFriend);
            friendList.add(child);
        }
        return friendList;
    }

    /**
     * Creates the Friend link from the currently selected child to this friend before saving the
     * friend's Child and pet.
     */
    Child convertFriend(FriendInfo remoteFriend) {
        String parentChildSn = dataManager.getSelectedChild();
        createFriend(parentChildSn, remoteFriend.getX_child_sn());
        return createChild(remoteFriend);
    }

    Friend createFriend(String parentChildSn, String friendChildSn) {
        Friend dbFriend = new Friend();
        dbFriend.setX_child_sn(parentChildSn);
        dbFriend.setFriend_x_child_sn(friendChildSn);
        dataManager.saveObject(dbFriend);
        return dbFriend;
    }

    /**
     * FriendInfo.getChild receives the stored child with the same serial, if any, so an existing
     * row is filled in rather than created anew. A pet is saved only when the response carries
     * one.
     */
    Child createChild(FriendInfo remoteFriend) {
        Child existingChild = dataManager.getChild(remoteFriend.getX_child_sn());
        Child dbChild = remoteFriend.getChild(existingChild);
        dataManager.saveObject(dbChild);

        Pet pet = remoteFriend.getPet(dbChild.getX_child_sn());
        if (pet != null) {
            dbChild.setHas_pet(true);
            dataManager.saveObject(pet);
        }
        return dbChild;
    }

    /**
     * An empty or null remote list deletes every local friend link and returns null. A null return
     * also occurs when there are no local children.
     */
    List<Child> mergeWithLocal(List<FriendInfo> remoteFriendList, List<Child> localChildrenList) {
        if (remoteFriendList == null || remoteFriendList.size() == 0) {
            if (localChildrenList != null) {
                removeMissingLocal(new ArrayList<FriendInfo>(), localChildrenList);
            }
            return null;
        }
        if (localChildrenList == null || localChildrenList.size() == 0) {
            return null;
        }

        // Example: local friends A and B and remote friends B and C. The link to A is deleted, B
        // is updated from the response, and C is created, giving the list [B, C].
        List<Child> removedFriendList = removeMissingLocal(remoteFriendList, localChildrenList);
        List<Child> mergedList = updateExisting(remoteFriendList, removedFriendList);

        return mergedList;
    }

    /**
     * Matches by serial with a nested scan. Only the Friend link between the selected child and
     * the missing friend is removed, and the friend's Child row is kept.
     */
    List<Child> removeMissingLocal(List<FriendInfo> remoteFriendList, List<Child> localChildrenList) {
        List<Child> filteredFriendList = new ArrayList<>();
        // 遍历本地好友
        for (Child localChild : localChildrenList) {
            boolean shouldDelete = true;
            // 遍历远程好友
            Iterator<FriendInfo> iterator = remoteFriendList.iterator();
            while (iterator.hasNext()) {
                FriendInfo remoteFriendInfo = iterator.next();
                if (TextUtils.equals(remoteFriendInfo.getX_child_sn(), localChild.getX_child_sn())) {
                    shouldDelete = false;
                    break;
                }
            }
            if (shouldDelete) {
                deleteFriend(dataManager.getSelectedChild(), localChild.getX_child_sn());
            } else {
                filteredFriendList.add(localChild);
            }
        }
        return filteredFriendList;
    }

    List<Child> updateExisting(List<FriendInfo> remoteFriendList, List<Child> filteredFriendList) {
        List<Child> mergedList = new ArrayList<>();
        for (FriendInfo remoteFriendInfo : remoteFriendList) {
            boolean toAdd = true;
            // Only survivors of removeMissingLocal are searched. A remote friend matching a local
            // child that was just deleted could not appear here, since deletion means it was
            // absent remotely.
            for (Child localChild : filteredFriendList) {
                if (TextUtils.equals(remoteFriendInfo.getX_child_sn(), localChild.getX_child_sn())) {
                    toAdd = false;
                    // 远程更新本地
                    localChild.updateWithRemoteInformation(remoteFriendInfo);
                    dataManager.saveObject(localChild);
                    applyPetUpdate(localChild, remoteFriendInfo);
                    mergedList.add(localChild);
                    break;
                }
            }
            if (toAdd) {
                Child dbChild = convertFriend(remoteFriendInfo);
                mergedList.add(dbChild);
            }
        }
        return mergedList;
    }

    /**
     * The child decides from the remote data and its current active pet whether a pet needs
     * saving. A null result means nothing is written.
     */
    void applyPetUpdate(Child localChild, FriendInfo remoteFriendInfo) {
        Pet petLocal = dataManager.findActivePet(localChild.getX_child_sn());
        Pet pet = localChild.modifyChildPetFromRemote(remoteFriendInfo, petLocal);
        if (pet != null) {
            dataManager.saveObject(pet);
        }
    }

    /**
     * Removes the link row found for this pair of serials.
     */
    void deleteFriend(String x_child_sn, String friend_x_child_sn) {
        Friend friend = dataManager.getFriend(x_child_sn, friend_x_child_sn);
        dataManager.removeObject(friend);
    }
}
