/*
 * Declares the entity-store operations that AppRepositoryImpl depends on. XUtilsDatabase
 * implements them over an xUtils DbManager. Lookups are keyed by user id, xChildSn, pet id or
 * version name. In that implementation they return null rather than throwing when the key is
 * rejected or the query fails.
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

import java.util.List;

public interface DatabaseRepository {
    void save(Object object);

    void delete(Object object);

    void updateColumns(Object object, String[] strings);

    Parent findParent(String user_id);

    Child findChild(String x_child_sn);

    Child findChildBySn(String sn);

    VersionLog findVersionLog(String version_name);

    Friend findFriend(String x_child_sn, String friend_x_child_sn);

    List<Child> findFriendChildren(Child child);

    List<Child> findChildrenByParent(Parent parent);

    DrinkLog findDrinkLog(String xChildSn);

    Pet findActivePet(String xChildSn);

    Schedule findSchedule(String xChildSn);

    Cup findCup(String xChildSn);

    Pet findNextPet(String xChildSn);

    Pet findUpgradingPet(String xChildSn);

    Pet findLatestFinishedPet(String xChildSn);

    List<Pet> findPets(String xChildSn);

    Pet findPetById(String petId);

    List<Cup> findCups(String xChildSn);

    List<Pet> findFinishedPets(String xChildSn);

    /**
     * Removes the entire database, not only the current child's rows.
     */
    void dropAll();

}
