/*
 * Implements DatabaseRepository on an xUtils DbManager, turning each lookup into a selector query
 * on one entity table. Most finders first check their key with StringUtils.isNonEmpty and skip the
 * query when it fails; findFriend runs without that check. Every DbException is caught and
 * printed, and several finders catch any Exception. Callers therefore get null, or an unchanged
 * database for writes, instead of an error. Pets are distinguished by the pet_status values
 * ACTIVE, NEXT, UPGRADE and FINISH. findFriendChildren builds its result by chaining
 * findFriendRelations and findChildBySn.
 */
package unnamed;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Cup;
import com.solvetec.gululu.database.DrinkLog;
import com.solvetec.gululu.database.Friend;
import com.solvetec.gululu.database.Parent;
import com.solvetec.gululu.database.Pet;
import com.solvetec.gululu.database.Schedule;
import com.solvetec.gululu.database.VersionLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class XUtilsDatabase implements DatabaseRepository {

    /**
     * Created on the first getInstance call, which also opens the DbManager.
     */
    private static XUtilsDatabase instance;
    private DbManager dbManager;

    private XUtilsDatabase() {
        // The database configuration comes from DbHelper.getDb(), and x.getDb returns the manager
        // for it.
        dbManager = x.getDb(DbHelper.getDb());
    }

    public static XUtilsDatabase getInstance() {
        if (instance == null) {
            instance = new XUtilsDatabase();
        }
        return instance;
    }

    @Override
    public void save(Object object) {
        try {
            // saveOrUpdate inserts the entity or updates the row with the same id. A failure is
            // printed and the call returns normally.
            dbManager.saveOrUpdate(object);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(Object object) {
        try {
            dbManager.delete(object);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateColumns(Object object, String[] strings) {
        // A null entity or a null column list makes this a no-op. Otherwise update writes only the
        // named columns of the entity's row.
        if (strings != null && object != null) {
            try {
                dbManager.update(object, strings);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Parent findParent(String user_id) {
        Parent parent = null;
        // The query is skipped when StringUtils.isNonEmpty rejects the id. findFirst returns the
        // first matching row or null.
        if (StringUtils.isNonEmpty(user_id)) {
            try {
                parent = dbManager.selector(Parent.class).where("user_id", "=", user_id).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return parent;
    }

    @Override
    public Child findChild(String x_child_sn) {
        // Runs the same query as findChildBySn.
        return findChildBySn(x_child_sn);
    }

    @Override
    public Child findChildBySn(String childSn) {
        Child child = null;
        if (StringUtils.isNonEmpty(childSn)) {
            try {
                child = dbManager.selector(Child.class).where("x_child_sn", "=", childSn).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return child;
    }

    @Override
    public List<Child> findChildrenByParent(Parent parent) {
        List<Child> children = null;
        // A null parent, or a parent without a user_id, yields null rather than an empty list.
        if (parent != null && parent.getUser_id() != null) {
            try {
                // orderBy with desc set to false sorts by created_date ascending, so the
                // earliest-created child comes first.
                children = dbManager.selector(Child.class).where("user_id", "=", parent.getUser_id()).orderBy("created_date", false).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return children;
    }

    @Override
    public VersionLog findVersionLog(String version_name) {
        VersionLog versionLog = null;
        if (StringUtils.isNonEmpty(version_name)) {
            try {
                versionLog = dbManager.selector(VersionLog.class).where("versionName", "=", version_name).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return versionLog;
    }

    @Override
    public Friend findFriend(String x_child_sn, String friend_x_child_sn) {
        Friend friend = null;
        try {
            // No key check here: both serials go into the query as given, combined with AND.
            friend = dbManager.selector(Friend.class).where("x_child_sn", "=", x_child_sn).and(WhereBuilder.b("friend_x_child_sn", "=", friend_x_child_sn)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return friend;
    }

    @Override
    public List<Child> findFriendChildren(Child child) {
        List<Child> children = null;
        if (child != null) {
            String childSn = child.getX_child_sn();
            // First step: fetch all Friend rows owned by this child. This is null when the serial
            // is rejected or the query fails, and then the method returns null.
            List<Friend> friends = findFriendRelations(childSn);

            if (friends != null) {
                children = new ArrayList<>();
                for (Friend friendRelation : friends) {
                    // Second step: resolve each relation's friend_x_child_sn to a Child and drop
                    // relations whose child row is absent. For example, three relations with one
                    // missing child give two entries.
                    Child friendChild = findChildBySn(friendRelation.getFriend_x_child_sn());
                    if (friendChild != null) {
                        children.add(friendChild);
                    }

                    // Sorts by Child's natural ordering, which Collections.sort requires Child to
                    // define. The list is in that order once the loop finishes.
                    Collections.sort(children);
                }
            }
        }
        return children;
    }

    /**
     * Helper outside the interface that returns all Friend rows whose x_child_sn matches.
     */
    public List<Friend> findFriendRelations(String x_child_sn) {
        List<Friend> friends = null;
        if (StringUtils.isNonEmpty(x_child_sn)) {
            try {
                friends = dbManager.selector(Friend.class).where("x_child_sn", "=", x_child_sn).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return friends;
    }

    @Override
    public DrinkLog findDrinkLog(String xChildSn){
        DrinkLog drinkLog = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                drinkLog = dbManager.selector(DrinkLog.class).where("x_child_sn", "=", xChildSn).findFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drinkLog;
    }

    @Override
    public Pet findActivePet(String xChildSn){
        Pet pet = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                // Only the first row with status ACTIVE is returned, even if several match.
                pet = dbManager.selector(Pet.class).where("x_child_sn", "=", xChildSn).and(WhereBuilder.b("pet_status", "=", "ACTIVE")).findFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pet;
    }

    @Override
    public Schedule findSchedule(String xChildSn){
        Schedule schedule = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                schedule = dbManager.selector(Schedule.class).where("x_child_sn", "=", xChildSn).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }


        return schedule;
    }

    @Override
    public Cup findCup(String xChildSn) {
        Cup cup = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                // Adds a cup_hw_sn != null condition to the child match. findCups applies no such
                // filter and returns every cup row of the child.
                cup = dbManager.selector(Cup.class).where("x_child_sn", "=", xChildSn).and(WhereBuilder.b("cup_hw_sn", "!=", null)).findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return cup;
    }

    @Override
    public List<Cup> findCups(String xChildSn) {
        List<Cup> cups = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                cups = dbManager.selector(Cup.class).where("x_child_sn", "=", xChildSn).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return cups;
    }

    @Override
    public Pet findNextPet(String xChildSn){
        Pet pet = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                pet = dbManager.selector(Pet.class).where("x_child_sn", "=", xChildSn).and(WhereBuilder.b("pet_status", "=", "NEXT")).findFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pet;
    }

    @Override
    public Pet findUpgradingPet(String xChildSn){
        Pet pet = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                pet = dbManager.selector(Pet.class).where("x_child_sn", "=", xChildSn).and(WhereBuilder.b("pet_status", "=", "UPGRADE")).findFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pet;
    }

    @Override
    public Pet findLatestFinishedPet(String xChildSn) {
        Pet pet = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                // orderBy with desc set to true sorts pet_created_date newest first, so findFirst
                // picks the most recently created FINISH pet.
                pet = dbManager.selector(Pet.class).where("x_child_sn", "=", xChildSn).and(WhereBuilder.b("pet_status", "=", "FINISH")).orderBy("pet_created_date", true).findFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pet;
    }

    @Override
    public List<Pet> findPets(String xChildSn) {
        List<Pet> pets = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                // Returns all pets of the child regardless of status, with no ordering applied.
                pets = dbManager.selector(Pet.class).where("x_child_sn", "=", xChildSn).findAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pets;
    }

    @Override
    public Pet findPetById(String petId) {
        Pet pet = null;
        if (StringUtils.isNonEmpty(petId)) {
            try {
                pet = dbManager.selector(Pet.class).where("pet_id", "=", petId).findFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pet;
    }

    @Override
    public void dropAll() {
        try {
            // dropDb removes every table, not just one child's data. AppRepositoryImpl.clearAll
            // calls this after clearing preferences.
            dbManager.dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Pet> findFinishedPets(String xChildSn) {
        List<Pet> pets = null;
        if ( StringUtils.isNonEmpty(xChildSn) ) {
            try {
                // Uses the same FINISH filter as findLatestFinishedPet but returns all matches
                // without ordering.
                pets = dbManager.selector(Pet.class).where("x_child_sn", "=", xChildSn).and(WhereBuilder.b("pet_status", "=", "FINISH")).findAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pets;
    }
}
