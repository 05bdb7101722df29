package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import kr.eltetec.common.Event;
import kr.eltetec.common.Health;
import kr.eltetec.common.JsonResponse;
import kr.eltetec.common.KeyBoardUI;
import kr.eltetec.common.KeyBoardUIResponse;
import kr.eltetec.common.LoginJsonResponse;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.common.MainResponse;
import kr.eltetec.common.MedicalHistory;
import kr.eltetec.common.Premium;
import kr.eltetec.common.Step;
import kr.eltetec.common.SupportContact;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import server.BackendServer;

/** One round trip per family of calls through ApiService against the stand-in backend. */
public class ApiServiceTest {
    private static final String HEALTH = "{\"result\":{\"lists\":[{\"resResultList\":[{\"resType\":\"0\","
            + "\"resCheckupDate\":\"20190510\",\"resOrganizationName\":\"서울의원\",\"resItemList\":["
            + "{\"code\":\"BMI\",\"name\":\"체질량지수\",\"value\":\"27.0\"},{\"code\":\"SBP\",\"name\":\"수축기혈압\",\"value\":\"118\"}]}]}]}}";
    private static final String DRUGS = "{\"result\":{\"lists\":[{\"resHospitalName\":\"온누리약국\",\"resTreatStartDate\":\"20190601\","
            + "\"resDeductibleAmt\":\"3000\",\"resDrugList\":[{\"resDrugName\":\"타이레놀\",\"resEffect\":\"해열진통\",\"resLiverToxicity\":\"1\"}]}]}}";

    private static ApiService api;

    @BeforeClass
    public static void startServer() throws Exception {
        api = new Retrofit.Builder().baseUrl(BackendServer.start())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class);
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static LoginResponse join(String sid, String name, String birth) throws Exception {
        LoginJsonResponse joined = api.joinMember(sid, name, "", "01011112222", birth, 1).execute().body();
        assertEquals("SUCCESS", joined.result);
        return joined.response;
    }

    @Test
    public void joinedMemberLogsIn() throws Exception {
        LoginResponse member = join("8001011234567", "홍길동", "19800101");
        LoginJsonResponse login = api.login(member.member, member.social, member.loginToken).execute().body();
        assertEquals("SUCCESS", login.result);
        assertEquals("홍길동", login.response.name);
        assertEquals("8001011234567", login.response.socialSecurity);
        assertEquals(member.authorization, login.response.authorization);

        assertEquals("FAIL", api.login(member.member, "other", "").execute().body().result);
        assertEquals(0, api.getHealthData(member.authorization, member.member, member.accessToken).execute().body().healthList.size());
        assertNull(api.getPremium(member.authorization, member.member, member.accessToken).execute().body().response);
    }

    @Test
    public void withdrawnMemberIsRefused() throws Exception {
        LoginResponse member = join("7001012234567", "김철수", "19700101");
        assertEquals("FAIL", api.deleteMember(member.authorization, member.member, "wrong").execute().body().result);
        assertEquals("SUCCESS", api.deleteMember(member.authorization, member.member, member.accessToken).execute().body().result);

        LoginJsonResponse login = api.login(member.member, member.social, member.loginToken).execute().body();
        assertEquals("FAIL", login.result);
        assertTrue(login.message.contains("탈퇴"));
    }

    @Test
    public void sentStepsAreRead() throws Exception {
        LoginResponse m = join("9001011234567", "이영희", "19900101");
        api.sendSteps(m.authorization, m.member, "20240102|4500,20240103|812,", m.accessToken).execute();
        api.addStepCount(m.authorization, m.member, "20240101", 30, m.accessToken).execute();

        ArrayList<Step> steps = api.getSteps(m.authorization, m.member, m.accessToken).execute().body().stepList;
        assertEquals(3, steps.size());
        assertEquals("20240103", steps.get(0).day);
        assertEquals(812, steps.get(0).step);
        assertTrue(steps.get(0).diff > 0);
        assertEquals(30, steps.get(2).step);
    }

    @Test
    public void registeredInquiryIsListedAndNoticesComeFromTheDataFile() throws Exception {
        LoginResponse m = join("8502021234567", "박민수", "19850202");
        assertEquals("FAIL", api.registerQna(m.authorization, m.member, " ", m.accessToken).execute().body().result);
        api.registerQna(m.authorization, m.member, "첫 문의", m.accessToken).execute();
        api.registerQna(m.authorization, m.member, "둘째 문의", m.accessToken).execute();

        ArrayList<SupportContact> inquiries = api.getInquiryList(m.authorization, m.member, 1, 20, m.accessToken).execute().body().contactList;
        assertEquals(2, inquiries.size());
        assertEquals("둘째 문의", inquiries.get(0).content);
        assertEquals(2, inquiries.get(0).totalCount);

        ArrayList<SupportContact> faqs = api.getFaqList(2, 2).execute().body().contactList;
        assertEquals(1, faqs.size());
        assertEquals(3, faqs.get(0).totalCount);
        assertTrue(api.getNoticeList(1, 20).execute().body().contactList.size() > 0);
    }

    @Test
    public void engineUploadsBecomeHealthMedicalMainAndPremiumData() throws Exception {
        // The engine runs before the join: its uploads carry the identity that the join then sends.
        JsonResponse uploaded = api.addEngineData("HEALTH", "", "", "ENC6003", "", "", "", "", HEALTH).execute().body();
        api.addEngineData("DRUGS", uploaded.deviceModel, "", "ENC6003", "", "", "", "", DRUGS).execute();
        LoginResponse m = join("ENC6003", "최건강", "19600303");
        assertEquals(uploaded.deviceModel, m.serial);

        Health health = api.getHealthData(m.authorization, m.member, m.accessToken).execute().body().healthList.get(0);
        assertEquals("20190510", health.examDate);
        assertEquals(2, health.contents.size());
        assertEquals("BMI", health.contents.get(0).code);

        MainResponse main = api.getMainData(m.authorization, m.member, m.serial, m.accessToken).execute().body().response;
        // BMI out of range adds 2 years, SBP in range takes half a year off.
        assertEquals(59 + 1.5f, Float.parseFloat(main.bioResponse.reportBio), 0.01f);
        assertEquals("타이레놀", main.medicalHistory.medicalDrugs.get(0).koreanName);
        assertTrue(main.rank > 0);

        MedicalHistory drug = api.getMedicalHistories(m.authorization, m.member, 1, 50, 2, "N", m.accessToken).execute().body().medicalHistories.get(0);
        assertEquals("1_", drug.drugToxicity);
        assertEquals("해열진통", api.getMedicalDrugs(m.authorization, m.member, 0, drug.myDrugIndex, m.accessToken).execute().body().medicalDrugs.get(0).effect);

        Premium premium = api.getPremium(m.authorization, m.member, m.accessToken).execute().body().response;
        assertEquals(0, premium.status);
        assertEquals(59 + 2f, Float.parseFloat(premium.fatnessAge), 0.01f);
    }

    @Test
    public void couponsAndPromotionsAreCheckedAgainstTheServerList() throws Exception {
        LoginResponse m = join("7504041234567", "정쿠폰", "19750404");
        assertEquals("확인되지 않는 쿠폰번호입니다.", api.verifyCoupon(m.authorization, m.member, "NONE1", 1, m.accessToken).execute().body().message);
        assertEquals("고객님께 발송내역이 확인되지 않는 쿠폰번호입니다.", api.verifyCoupon(m.authorization, m.member, "BIO02", 1, m.accessToken).execute().body().message);
        assertEquals(3, api.verifyCoupon(m.authorization, m.member, "BIO01", 1, m.accessToken).execute().body().page);
        assertEquals("이미 사용된 쿠폰번호입니다.", api.applyCoupon(m.authorization, m.member, "BIO01", 1, m.accessToken).execute().body().message);

        assertEquals("현재 사용가능한 기간이 아닙니다.", api.applyNoelCoupon(m.authorization, m.member, "NOEL2019", 1, m.accessToken).execute().body().message);
        JsonResponse cdp = api.verifyPromotion(m.authorization, m.member, "CDP2020", 1, m.accessToken).execute().body();
        assertEquals(23, cdp.code);
        assertEquals("SUCCESS", api.sendCdpInterview(m.member, m.serial, "1_2_3_4").execute().body().result);
    }

    @Test
    public void eventsRankMembersByHealthAgeAgainstRealAge() throws Exception {
        LoginResponse older = join("5005051234567", "가나다", "19500505");
        LoginResponse younger = join("5505051234567", "라마바", "19550505");
        api.addEngineData("HEALTH", "", older.member, "", "", "", "", "", HEALTH).execute();
        api.addEngineData("HEALTH", "", younger.member, "", "", "", "", "", HEALTH.replace("27.0", "22.0")).execute();

        ArrayList<Event> events = api.fetchEvents(older.authorization, "20000101", "29991231", older.member, older.accessToken).execute().body().events;
        int first = -1, second = -1;
        for (Event e : events) {
            if (e.uuid.equals(younger.serial)) first = e.rank;
            if (e.uuid.equals(older.serial)) second = e.rank;
        }
        assertTrue(first > 0 && first < second);
        assertEquals(0, api.fetchEvents(older.authorization, "20000101", "20000131", older.member, older.accessToken).execute().body().events.size());
    }

    @Test
    public void keypadEncodesTheKeysOfItsLayout() throws Exception {
        KeyBoardUIResponse keyboard = api.generateKeyBoard("YOUR_API_KEY", "GenerateKeyBoard", "AAB19").execute().body().response;
        assertEquals(11, keyboard.rowSpanSize);
        StringBuilder keys = new StringBuilder();
        for (KeyBoardUI key : keyboard.keyBoards) {
            if (key.keyCode == 29) keys.append(key.shiftText).append(",");   // A
            if (key.keyCode == 8) keys.append(key.text).append(",");         // 1
        }
        keys.append(" ");
        String encoded = api.encodeKeyBoard("YOUR_API_KEY", "EncodeKeyBoard", "AAB19", keys.toString()).execute().body().encoded;
        assertEquals("1A ", new String(Base64.getDecoder().decode(encoded), "UTF-8"));
        assertEquals("FAIL", api.encodeKeyBoard("YOUR_API_KEY", "EncodeKeyBoard", "AAB19", "a").execute().body().result);
    }

    @Test
    public void versionAndStorePageAnswerTheServersVersion() throws Exception {
        BackendServer.version = "2.3.1";
        assertEquals("2.3.1", api.getVersion("kr.eltetec").execute().body().version);
        assertTrue(api.getMarketVersion("kr.eltetec").execute().body().contains("<span class=\"htlgb\">2.3.1</span>"));
        BackendServer.version = "1.0";
    }
}
