/*
 * Walks the baby profile screen through its save checks one at a time. Each press of save with a
 * field missing must show that field's prompt, in a fixed order, and filling the field moves the
 * prompt on to the next one. After the last field the save must succeed, the backend's stored
 * account must hold every value, and the session's current user must carry the new gender. The
 * server is started inside the test and stopped in finally, so it stops even when an assertion
 * fails.
 */
package app.main.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tm.zzt.app.Backend.click;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.session.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;
import tm.zzt.app.Backend;
import tm.zzt.app.R;

/** The baby profile (M4): each check in its order, then the save. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    public void savesTheBabyProfileAfterEachCheckInItsOrder() throws Exception {
        BackendServer server = Backend.start();
        try {
            Backend.login("13900000000");
            UserBaseInfoActivity activity = Robolectric.setupActivity(UserBaseInfoActivity.class);
            // The phone field is filled from the logged-in user's data, so waiting for it shows
            // the profile loaded before any save is tried.
            Backend.await(() -> "13900000000".equals(((TextView) activity.findViewById(R.id.user_phone)).getText().toString()));

            // With nothing filled in, the first check to fail is the user name's.
            click(activity, R.id.save_btn, "请输入用户名");
            ((EditText) activity.findViewById(R.id.user_name)).setText("豆豆妈");
            click(activity, R.id.save_btn, "请选择和宝宝的关系");
            activity.findViewById(R.id.user_rel).performClick();
            // Item 1 of the relation list becomes the relation value checked in the final
            // assertion.
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
            click(activity, R.id.save_btn, "请选择宝宝的生日");
            activity.findViewById(R.id.child_birthday).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog counts months from zero, so 5 is June, matching the 2014-06-01
            // expected below.
            picker.updateDate(2014, 5, 1);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The picker's result reaches the view through the main looper; idling it updates the
            // birthday text before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2014-06-01", ((TextView) activity.findViewById(R.id.child_birthday)).getText().toString());
            click(activity, R.id.save_btn, "请输入宝宝的名字");
            ((EditText) activity.findViewById(R.id.baby_name)).setText("小豆");
            click(activity, R.id.save_btn, "请选择宝宝的性别");
            activity.findViewById(R.id.baby_gender).performClick();
            // Item 2 of the gender list is what the backend later stores as FM.
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);

            activity.findViewById(R.id.save_btn).performClick();
            Backend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            Account user = server.getStore().userByLoginName("13900000000");
            assertEquals("豆豆妈 宝宝妈妈 2014-06-01 小豆 FM", user.nickName + " " + user.relative + " "
                    + user.babyBirthday + " " + user.babyNickName + " " + user.babyGender);
            assertEquals("FM", Session.getInstance().getCurrentUser().getBabyGender());
        } finally {
            Backend.stop(server);
        }
    }
}
