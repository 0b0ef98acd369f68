package com.alnolin.spurmountaion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alnolin.spurmountaion.activitys.MobileOfficeActivity;
import com.alnolin.spurmountaion.application.BaseApplication;
import com.alnolin.spurmountaion.entity.UserInfoEntity;

/** J20 log in, J21 the verification platform, J22 the desk, J23 settings, J24 password, J25 log out. */
@RunWith(RobolectricTestRunner.class)
public class OfficeEntryJobsTest {

	@Before
	public void setUp() throws Exception {
		Screens.server();
	}

	@Test
	public void loginOpensTheDeskAndStoresTheStaffMember() {
		Activity desk = Screens.login("wangqiang", "123456");
		assertTrue(desk instanceof MobileOfficeActivity);
		UserInfoEntity user = BaseApplication.getUserInfoEntity();
		assertEquals("wangqiang", user.getUserName());
		assertEquals("王强", user.getPetName());
		assertEquals(3, user.getDepartId());
		assertEquals("wangqiang@office.example", user.getUserEmail());
	}
}
