/*
 * Unit tests for the recharge beans, run under Robolectric. The tests parse the home JSON tree
 * into nested beans, both from the sample data file and from inline lenient JSON. They also cover
 * the campaign and nine-digit beans, phone formatting, the display strings of quick recharges,
 * other numbers and cards, card ordering and JSON round trips. The last test names quick recharges
 * from a fake contacts provider. Most assertions pass several fields through j, so a single string
 * compare checks a whole row of values at once.
 */
package br.com.bellalio.recarga.multi.bean;

import static br.com.bellalio.recarga.multi.bean.CampaignDisplayBean.CampaignDisplayType.*;
import static org.junit.Assert.*;
import static unnamed.NumberFormatter.formatPhone;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import java.nio.file.*;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import unnamed.IntentKeys;

@RunWith(RobolectricTestRunner.class)
public class BeansTest {
	/**
	 * N is a 13-digit number, and F is the form formatPhone is expected to give it: the first two
	 * digits are dropped, the next two go in parentheses and the rest are split into groups of 5
	 * and 4.
	 */
	static final String N = "5521987654321", F = "(21) 98765-4321";

	/**
	 * Fake contacts provider whose query always returns a cursor with only the display-name
	 * column. That cursor holds one row only when the URI's last path segment equals N, so looking
	 * up any other number finds no contact.
	 */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { PhoneLookup.DISPLAY_NAME });
			if (N.equals(u.getLastPathSegment())) c.addRow(new Object[] { "Ana" });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Renders the arguments as a List toString: items are separated by ", ", null becomes "null"
	 * and an empty string leaves nothing between its commas, so j("x", "", null) gives "[x, ,
	 * null]".
	 */
	static String j(Object... o) { return Arrays.asList(o).toString(); }

	/**
	 * The inline fixtures use unquoted keys and single quotes, which org.json's JSONObject
	 * accepts.
	 */
	static QuickRechargeBean qr(String s) throws Exception { return new QuickRechargeBean(new JSONObject(s)); }

	@Test public void homeParsesTree() throws Exception {
		// The relative path is resolved against the working directory, so the tests expect to run
		// from the directory that holds stubs/data.
		var h = (HomeBean) new HomeBean().parse(Files.readString(Path.of("stubs/data/demo-device.json")));
		var c = h.customer;
		var v = c.creditCardList.get(0);
		assertEquals("[Vivo, Claro, Joana, 3, 1234, true, false]", j(c.carrier, c.recentNumberList.get(0).carrier,
				c.otherNumberList.get(0).name, v.id, v.lastNumbers, v.favourite, c.creditCardList.get(1).favourite));
		QuickRechargeBean q = c.quickRechargeList.get(0), r = c.quickRechargeList.get(1);
		// The second quick recharge in the sample has an empty label and no CVV requirement, shown
		// as the blank item in the expected list.
		assertEquals("[" + N + ", Meu celular, 20.0, true, 5511912345678, Claro, , false]",
				j(q.msisdn, q.label, q.value, q.cvvRequired, r.msisdn, r.carrier, r.label, r.cvvRequired));
		var d = h.dynamicValueList.get(1);
		// The sample campaign has only a home banner, so looking up the confirm-recharge banner
		// yields null; dynamic values parse as doubles.
		assertEquals("[http://localhost/banner.png, null, Claro, [12.0, 20.0, 1500.0], true]",
				j(h.campaign.getCampaignDisplay(HOME_BANNER).bannerUrl, h.campaign.getCampaignDisplay(CONFIRM_RECHARGE_BANNER), d.carrier, d.values, h.appConfigurationList.get(0).value));
	}

	@Test public void homeDefaultsOrNull() {
		// Minimal input: the missing email becomes an empty string, missing lists become empty
		// lists, a missing campaign stays null, and a configuration without a value reads false.
		var h = (HomeBean) new HomeBean().parse("{customer:{msisdn:'1',carrier:'C'},dynamicValueList:[{carrier:'V'}],configurationList:[{name:'x'}]}");
		var c = h.customer;
		assertEquals("[, [], [], [], [], null, [], false]", j(c.email, c.creditCardList, c.quickRechargeList, c.recentNumberList,
				c.otherNumberList, h.campaign, h.dynamicValueList.get(0).values, h.appConfigurationList.get(0).value));
		// Truncated JSON, and a document with no customer, both make parse return null instead of
		// throwing.
		assertNull(new HomeBean().parse("{customer:"));
		assertNull(new HomeBean().parse("{campaign:{}}"));
	}

	@Test public void campaignParseAndLookup() {
		// The displays are given in the reverse of their enum order, so the lookup must go by
		// displayType rather than by position.
		var c = (CampaignBean) new CampaignBean().parse("{campaignsDisplay:[{displayType:'CONFIRM_RECHARGE_BANNER',bannerUrl:'a'},"
				+ "{displayType:'HOME_BANNER',bannerUrl:'b',bannerClickAction:'go'}]}");
		var d = c.getCampaignDisplay(HOME_BANNER);
		// getCampaignDisplayType reports the type name in lower case.
		assertEquals("[a, b, go, home_banner]", j(c.getCampaignDisplay(CONFIRM_RECHARGE_BANNER).bannerUrl,
				d.bannerUrl, d.bannerClickAction, d.getCampaignDisplayType()));
		assertNull(((CampaignBean) new CampaignBean().parse("{}")).campaignsDisplay);
		assertNull(new CampaignBean().parse("["));
		// An unknown displayType leaves the field null while the other fields still parse.
		d = (CampaignDisplayBean) new CampaignDisplayBean().parse("{displayType:'X',campaignDescription:'B'}");
		assertEquals("[null, B]", j(d.displayType, d.campaignDescription));
		assertNull(new CampaignDisplayBean().parse("x"));
	}

	@Test public void nineDigitsParseAndContains() {
		String m = "{eightDigitsMessage:'8',nineDigitsMessage:'9'";
		var n = (NineDigitsBean) new NineDigitsBean().parse(m + ",nineDigitsDDD:[11,21]}");
		// contains checks the DDD list: 21 is in [11, 21], and 31 is not.
		assertEquals("[true, false, 8, 9]", j(n.contains(21), n.contains(31), n.eightDigitsMessage, n.nineDigitsMessage));
		// Without nineDigitsDDD the bean is still returned with a null list; without
		// nineDigitsMessage, parse returns null.
		assertNull(((NineDigitsBean) new NineDigitsBean().parse(m + "}")).nineDigitsDDD);
		assertNull(new NineDigitsBean().parse("{eightDigitsMessage:'8'}"));
	}

	@Test public void phoneFormats() {
		// 13 digits give a 5-4 split, 10 digits give a 4-4 split under the same area code, and a
		// short input such as "123" comes back unchanged.
		assertEquals("[" + F + ", (21) 8765-4321, 123]", j(formatPhone(N), formatPhone("2187654321"), formatPhone("123")));
	}

	@Test public void quickRechargeTexts() throws Exception {
		// With a label, getLabel and getLabelAndCarrier both give just the label. With an empty
		// label, they fall back to the formatted number, and to number " | " carrier. A value of
		// 1500 prints as "1.500", and 20 prints without decimals.
		QuickRechargeBean l = qr("{id:1,msisdn:'21987654321',carrier:'V',value:1500,label:'Eu'}"), u = new QuickRechargeBean(2, N, "V", "", 20);
		assertEquals("[Eu, Eu, " + F + " | V, 1.500, " + F + ", " + F + " | V, V, 20]", j(l.getLabel(), l.getLabelAndCarrier(),
				l.getMsisdnCarrier(), l.getStrValue(), u.getLabel(), u.getLabelAndCarrier(), u.getMsisdnCarrier(), u.getStrValue()));
	}

	@Test public void otherNumberTexts() {
		// With a name, getNumber gives the name and getNumberInfo the formatted number. Without a
		// name, getNumber gives the formatted number and the info is empty.
		OtherNumberBean o = new OtherNumberBean(N, "Ana", "V"), b = new OtherNumberBean(N, "", "V");
		assertEquals("[Ana, " + F + ", " + F + ", ]", j(o.getNumber(), o.getNumberInfo(), b.getNumber(), b.getNumberInfo()));
	}

	@Test public void cardMasksAndUiLabel() {
		// The primary-card label masks as groups of 4, 6 and 1 bullets before the digits; any
		// other label masks as three groups of 4. A null label returns lastNumbers unchanged.
		// getLabelForUi maps each label to its display name.
		CreditCardBean a = new CreditCardBean(IntentKeys.PRIMARY_CARD_LABEL, "1234", false), v = new CreditCardBean("VISA", "5678", true);
		assertEquals("[• • • •   • • • • • •   • 1234, • • • •   • • • •   • • • •   5678, Adicionar, American Express, Visa]",
				j(a.getLastNumbers(), v.getLastNumbers(), new CreditCardBean(null, "Adicionar", false).getLastNumbers(), a.getLabelForUi(), v.getLabelForUi()));
	}

	@Test public void cardsSortHighestIdFirst() {
		var l = new ArrayList<CreditCardBean>();
		for (long i : new long[] { 3, 9, 7 }) { CreditCardBean c = new CreditCardBean(); c.id = i; l.add(c); }
		// CreditCardBean's natural order puts the higher id first.
		Collections.sort(l);
		assertEquals("[9, 7, 3]", j(l.get(0).id, l.get(1).id, l.get(2).id));
	}

	@Test public void getJsonRoundTrips() throws Exception {
		var c = new CreditCardBean(new JSONObject(new CreditCardBean("ELO", "99", true).getJson()));
		// The parsed and then re-parsed bean ends with msisdn 5555987654321 from the 11-digit
		// input, while value and label survive getJson unchanged.
		var q = qr(qr("{id:6,msisdn:'55987654321',value:7.5,label:'L'}").getJson()); // area code 55
		assertEquals("[ELO, 99, true, 5555987654321, 7.5, L]", j(c.label, c.lastNumbers, c.favourite, q.msisdn, q.value, q.label));
	}

	@Test public void setNamesOtherNumberThenContact() {
		// Registers the fake provider under the contacts authority, so PhoneLookup queries reach
		// it.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		var x = RuntimeEnvironment.getApplication();
		QuickRechargeBean a = new QuickRechargeBean(1, N, "V", "x", 10), b = new QuickRechargeBean(2, "551133334444", "V", "k", 10);
		var l = Arrays.asList(a, b);
		// No other number matches N here, so a takes its label from the contact lookup. b's number
		// has no contact, so its label "k" is kept.
		QuickRechargeBean.setNames(x, l, Arrays.asList(new OtherNumberBean("1", "Z", "C")));
		assertEquals("[Ana, k]", j(a.label, b.label));
		// An other-number entry matching N takes precedence over the contact name.
		QuickRechargeBean.setNames(x, l, Arrays.asList(new OtherNumberBean(N, "Joana", "C")));
		assertEquals("[Joana, k]", j(a.label, b.label));
		// The two-argument overload consults contacts only, replacing the name set by the previous
		// call.
		QuickRechargeBean.setNames(x, l);
		assertEquals("[Ana, k]", j(a.label, b.label));
	}
}
