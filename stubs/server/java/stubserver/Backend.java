/*
 * State and rules of the back-end replacement (see StubServer): tenants with their zones,
 * meters and rate plans from stub-seed.json; customers, sessions, wallets, phones, parkings,
 * ATM references and MEO Wallet subscriptions, all in memory. Errors are application codes that
 * StubServer sends in the X-Error header.
 */
package stubserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer.Reply;

/**
 * Every record lives only in these lists and maps for as long as the process runs, so a restart
 * goes back to the seed data. Ids for customers, phones, ATM references and subscriptions all come
 * from one counter that starts at 41. Time is read through now(), which the host can move forward
 * with advanceClock.
 */
public class Backend {

    /** An application error, answered as "X-Error: code". */
    public static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super("X-Error " + code);
            this.code = code;
        }
    }

    public static final class Tenant {
        final JsonObject info;
        final List<JsonObject> zones = new ArrayList<JsonObject>();
        final List<JsonObject> meters = new ArrayList<JsonObject>();
        final Map<String, JsonObject> ratePlans = new HashMap<String, JsonObject>();

        Tenant(JsonObject info) {
            this.info = info;
        }

        String id() {
            return info.get("id").getAsString();
        }

        String relativeUrl() {
            return info.get("tenantRelativeUrl").getAsString();
        }
    }

    public static final class Customer {
        final int id;
        final Tenant tenant;
        final String email;
        final String name;
        final String nif;
        final String address;
        final String password;
        BigDecimal balance;
        long balanceDate;
        final List<Phone> phones = new ArrayList<Phone>();
        final List<JsonObject> subscriptions = new ArrayList<JsonObject>();

        Customer(int id, Tenant tenant, JsonObject c, long now) {
            this.id = id;
            this.tenant = tenant;
            email = c.get("email").getAsString();
            name = c.get("name").getAsString();
            nif = c.has("nif") ? c.get("nif").getAsString() : "";
            address = c.has("address") ? c.get("address").getAsString() : "";
            password = c.get("password").getAsString();
            balance = c.has("balance") ? new BigDecimal(c.get("balance").getAsString()) : BigDecimal.ZERO.setScale(2);
            balanceDate = now;
        }

        public BigDecimal balance() {
            return balance;
        }
    }

    public static final class Phone {
        final String id;
        final String msisdn;
        String status = "PACT";
        String code;

        Phone(String id, String msisdn) {
            this.id = id;
            this.msisdn = msisdn;
        }
    }

    /** Where a parking is: a zone, or a meter of a zone; times in minutes. */
    private static final class Place {
        String zoneCode;
        String meterCode;
        int min;
        int max;
        JsonObject ratePlan;
    }

    public static final class Parking {
        final String id;
        final Customer customer;
        final String plate;
        final Place place;
        final long start;
        Long end;
        Long maxSessionEnd;
        int sessionMinutes;
        BigDecimal cost = money("0");
        BigDecimal fee = money("0");
        String type = "PUBLICPARKING";
        String customerName;
        String customerNif;
        String customerEmail;
        /** What paid each charge, in order: "WALLET" or the MEO Wallet subscription's id. */
        final List<String> payments = new ArrayList<String>();

        Parking(String id, Customer customer, String plate, Place place, long start) {
            this.id = id;
            this.customer = customer;
            this.plate = plate;
            this.place = place;
            this.start = start;
        }

        boolean running(long now) {
            return end != null ? now < end : now < maxSessionEnd;
        }

        public BigDecimal cost() {
            return cost;
        }

        public String type() {
            return type;
        }

        public String customerEmail() {
            return customerEmail;
        }

        /** When it ends (or, open-ended, when it was stopped), or null while open-ended. */
        public Long end() {
            return end;
        }

        public List<String> payments() {
            return payments;
        }
    }

    /**
     * Every stored time and every offset here is in epoch milliseconds, so minute counts are
     * multiplied by MINUTE; advanceClock(90), for example, adds 5,400,000 to clockOffset.
     */
    private static final long MINUTE = 60000L;
    private static final Pattern SESSION_COOKIE = Pattern.compile("_session=([^;\\s]+)");

    private final List<Tenant> tenants = new ArrayList<Tenant>();
    private final List<Customer> customers = new ArrayList<Customer>();
    private final List<Parking> parkings = new ArrayList<Parking>();
    private final Map<String, Customer> sessions = new HashMap<String, Customer>();
    private final Map<String, Long> sessionExpiry = new HashMap<String, Long>();
    private final String atmEntity;
    private final Random random = new Random();
    private int nextId = 41;
    private long clockOffset;

    Backend(InputStream seed) {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        atmEntity = data.get("atmEntity").getAsString();
        for (JsonElement element : data.getAsJsonArray("tenants")) {
            JsonObject t = element.getAsJsonObject();
            Tenant tenant = new Tenant(t.getAsJsonObject("tenant"));
            t.getAsJsonArray("zones").forEach(z -> tenant.zones.add(z.getAsJsonObject()));
            t.getAsJsonArray("parking_meters").forEach(m -> tenant.meters.add(m.getAsJsonObject()));
            t.getAsJsonObject("rateplans").entrySet().forEach(e -> tenant.ratePlans.put(e.getKey(), e.getValue().getAsJsonObject()));
            t.getAsJsonArray("customers").forEach(c -> customers.add(new Customer(nextId++, tenant, c.getAsJsonObject(), now())));
            tenants.add(tenant);
        }
    }

    List<Tenant> tenantList() {
        return tenants;
    }

    // ---------------------------------------------------------------- for the host (tests)

    /** The server's clock; advanceClock moves it on, as time passing would. */
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public void advanceClock(int minutes) {
        clockOffset += minutes * MINUTE;
    }

    /** Every open session becomes expired, as after a long time without use. */
    public void expireSessions() {
        sessionExpiry.replaceAll((token, expiry) -> 0L);
    }

    /** Marks the tenant's parking data as changed. */
    public void touchTenant(String tenantId) {
        tenant(tenantId).info.addProperty("last_updated_parking_info", now());
    }

    public Customer customerByEmail(String email) {
        for (Customer customer : customers) {
            if (customer.email.equalsIgnoreCase(email)) {
                return customer;
            }
        }
        return null;
    }

    /** The code last sent by SMS to a phone (the server only logs it), or null. */
    public String confirmationCode(String msisdn) {
        for (Customer customer : customers) {
            for (Phone phone : customer.phones) {
                if (phone.msisdn.equals(msisdn)) {
                    return phone.code;
                }
            }
        }
        return null;
    }

    /** The customer subscribes to MEO Wallet, paying from the wallet, and confirms it; returns its id. */
    public String approvedSubscription(Customer customer) {
        JsonObject request = new JsonObject();
        request.addProperty("default_payment_method", "WALLET");
        createSubscription(customer, request);
        JsonObject subscription = customer.subscriptions.get(customer.subscriptions.size() - 1);
        approve(customer, subscription, "");
        return text(subscription, "id");
    }

    /** The rate plan of the tenant's zone or meter loses its durations, as one that is only started and stopped. */
    public void dropDurations(String tenantId, String code) {
        place(tenant(tenantId), code).ratePlan.add("time_hash", new JsonArray());
    }

    public List<Parking> parkingsOf(Customer customer) {
        List<Parking> list = new ArrayList<Parking>();
        for (Parking parking : parkings) {
            if (parking.customer == customer) {
                list.add(parking);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- tenants, zones, rate plans

    Reply tenants() {
        JsonArray list = new JsonArray();
        for (Tenant tenant : tenants) {
            JsonObject item = new JsonObject();
            item.add("tenant", tenant.info);
            list.add(item);
        }
        return ok("tenants", list);
    }

    Reply lastUpdated(String tenantId) {
        JsonObject body = new JsonObject();
        body.add("timestamp", tenant(tenantId).info.get("last_updated_parking_info"));
        return new Reply(200, body);
    }

    Reply zones(Tenant tenant) {
        return ok("zones", wrapEach(tenant.zones, "zone"));
    }

    Reply meters(Tenant tenant) {
        return ok("parking_meters", wrapEach(tenant.meters, "parking_meter"));
    }

    Reply zoneRatePlan(Tenant tenant, String code) {
        return ratePlan(zonePlace(tenant, code));
    }

    Reply meterRatePlan(Tenant tenant, String code) {
        return ratePlan(meterPlace(tenant, code));
    }

    private Reply ratePlan(Place place) {
        if (place == null) {
            throw new Fail(1012);
        }
        JsonObject timeHash = new JsonObject();
        int index = 1;
        for (JsonElement step : place.ratePlan.getAsJsonArray("time_hash")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("time", step.getAsJsonArray().get(0).getAsString());
            entry.addProperty("cost", step.getAsJsonArray().get(1).getAsString());
            timeHash.add(String.valueOf(index++), entry);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("name", place.ratePlan.get("name").getAsString());
        plan.add("time_hash", timeHash);
        return ok("rateplans", plan);
    }

    /** A zone or meter code of the tenant; null when it has none with that code. */
    private Place place(Tenant tenant, String code) {
        Place place = meterPlace(tenant, code);
        return place != null ? place : zonePlace(tenant, code);
    }

    private Place zonePlace(Tenant tenant, String code) {
        for (JsonObject zone : tenant.zones) {
            if (zone.get("code").getAsString().equals(code)) {
                Place place = new Place();
                place.zoneCode = code;
                place.min = zone.get("min_park_time").getAsInt();
                place.max = zone.get("max_park_time").getAsInt();
                place.ratePlan = tenant.ratePlans.get(zone.get("rate_plan_code").getAsString());
                return place;
            }
        }
        return null;
    }

    private Place meterPlace(Tenant tenant, String code) {
        for (JsonObject meter : tenant.meters) {
            if (meter.get("code").getAsString().equals(code)) {
                Place place = new Place();
                place.meterCode = code;
                place.zoneCode = meter.get("zone_code").getAsString();
                place.min = meter.get("min_park_time").getAsInt();
                place.max = meter.get("max_park_time").getAsInt();
                place.ratePlan = tenant.ratePlans.get(meter.get("rate_plan_code").getAsString());
                return place;
            }
        }
        return null;
    }

    /** Price of parking so many minutes: the cost of the first step that covers them. */
    private static BigDecimal price(Place place, int minutes) {
        JsonArray steps = place.ratePlan.getAsJsonArray("time_hash");
        for (JsonElement step : steps) {
            if (step.getAsJsonArray().get(0).getAsInt() >= minutes) {
                return money(step.getAsJsonArray().get(1).getAsString());
            }
        }
        return money(steps.get(steps.size() - 1).getAsJsonArray().get(1).getAsString());
    }

    /** The rate plan's fee, charged with any parking that costs something. */
    private static BigDecimal fee(Place place, BigDecimal value) {
        return value.signum() > 0 ? money(place.ratePlan.get("fee").getAsString()) : money("0");
    }

    Reply costEstimate(Tenant tenant, Map<String, String> query) {
        Place place = place(tenant, query.get("zone_code"));
        if (place == null) {
            throw new Fail(1012);
        }
        int time = minutes(query.get("time"));
        String extraTime = query.get("extra_time");
        BigDecimal value;
        if (extraTime == null || extraTime.isEmpty()) {
            checkLimits(place, time);
            value = price(place, time);
            extraTime = "0000";
        } else {
            if (time > place.max) {
                throw new Fail(1017);
            }
            value = price(place, time).subtract(price(place, time - minutes(extraTime)));
        }
        String startDate = query.get("start_date");
        long start = startDate == null || startDate.isEmpty() ? now() : parseLocal(startDate);
        BigDecimal fee = fee(place, value);
        JsonObject estimate = new JsonObject();
        estimate.addProperty("origin", query.get("origin"));
        estimate.addProperty("value", value);
        estimate.addProperty("parking_cost", value.add(fee));
        estimate.addProperty("parking_fee", fee);
        estimate.addProperty("end_date", formatDate(start + time * MINUTE));
        estimate.addProperty("time", query.get("time"));
        estimate.addProperty("extra_time", extraTime);
        estimate.addProperty("zone_code", query.get("zone_code"));
        return ok("parking_estimate", estimate);
    }

    private static void checkLimits(Place place, int minutes) {
        if (minutes < place.min) {
            throw new Fail(1016);
        }
        if (minutes > place.max) {
            throw new Fail(1017);
        }
    }

    // ---------------------------------------------------------------- customers and sessions

    Reply register(Tenant tenant, JsonObject body) {
        JsonObject c = body.getAsJsonObject("customer");
        if (c == null || text(c, "email").isEmpty() || customerByEmail(tenant, text(c, "email")) != null) {
            throw new Fail(2001);
        }
        if (text(c, "name").isEmpty()) {
            throw new Fail(2002);
        }
        if (!text(c, "password").matches("[0-9A-F]{128}")) {
            throw new Fail(2004);
        }
        c.addProperty("email", text(c, "email").toLowerCase());
        Customer customer = new Customer(nextId++, tenant, c, now());
        customers.add(customer);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", customer.id);
        reply.addProperty("email", customer.email);
        reply.addProperty("nif", customer.nif);
        reply.addProperty("address", customer.address);
        return created("customer", reply);
    }

    Reply signIn(Tenant tenant, JsonObject body) {
        JsonObject c = body.getAsJsonObject("customer");
        Customer customer = c == null ? null : customerByEmail(tenant, text(c, "email"));
        if (customer == null || !customer.password.equals(text(c, "password"))) {
            throw new Fail(5005);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, customer);
        sessionExpiry.put(token, now() + 24 * 60 * MINUTE);
        Reply reply = customerReply(customer, 201);
        reply.headers.put("Set-Cookie", "_session=" + token);
        return reply;
    }

    Reply signOut(String cookie) {
        String token = token(cookie);
        sessions.remove(token);
        sessionExpiry.remove(token);
        return new Reply(200, (JsonElement) null);
    }

    /** The customer of the session in the cookie, who must be the one in the path. */
    Customer customer(Tenant tenant, String cookie, String customerId) {
        Customer customer = session(tenant, cookie);
        if (!String.valueOf(customer.id).equals(customerId)) {
            throw new Fail(2022);
        }
        return customer;
    }

    private Customer session(Tenant tenant, String cookie) {
        String token = token(cookie);
        Customer customer = sessions.get(token);
        if (customer == null || customer.tenant != tenant) {
            throw new Fail(5002);
        }
        if (sessionExpiry.get(token) <= now()) {
            throw new Fail(5007);
        }
        return customer;
    }

    private static String token(String cookie) {
        Matcher matcher = SESSION_COOKIE.matcher(cookie == null ? "" : cookie);
        return matcher.find() ? matcher.group(1) : "";
    }

    Reply customerInfo(Customer customer) {
        return customerReply(customer, 200);
    }

    private Reply customerReply(Customer customer, int status) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(customer.id));
        c.addProperty("email", customer.email);
        c.addProperty("name", customer.name);
        c.addProperty("nif", customer.nif);
        c.addProperty("address", customer.address);
        JsonObject state = new JsonObject();
        state.addProperty("description", "active");
        c.add("customer_state", state);
        JsonObject body = new JsonObject();
        body.add("customer", c);
        return new Reply(status, body);
    }

    Reply recoverPassword(Tenant tenant, JsonObject body) {
        JsonObject c = body.getAsJsonObject("customer");
        Customer customer = c == null ? null : customerByEmail(tenant, text(c, "email"));
        if (customer == null) {
            throw new Fail(2015);
        }
        // No message is sent and the token is not stored, so the printed value is only a log line
        // and no request here accepts it later.
        System.out.println("[stub] password reset token for " + customer.email + ": " + UUID.randomUUID());
        return new Reply(200, (JsonElement) null);
    }

    private Customer customerByEmail(Tenant tenant, String email) {
        Customer customer = customerByEmail(email);
        return customer != null && customer.tenant == tenant ? customer : null;
    }

    // ---------------------------------------------------------------- wallet and ATM references

    Reply wallet(Customer customer) {
        JsonObject wallet = new JsonObject();
        wallet.addProperty("balance", customer.balance);
        wallet.addProperty("balance_date", formatDate(customer.balanceDate));
        return ok("wallet", wallet);
    }

    private void debit(Customer customer, BigDecimal amount) {
        if (customer.balance.compareTo(amount) < 0) {
            throw new Fail(1025);
        }
        customer.balance = customer.balance.subtract(amount);
        customer.balanceDate = now();
    }

    Reply atmReference(Customer customer, JsonObject body) {
        JsonObject request = body.getAsJsonObject("meowallet_atm_reference");
        if (request == null || !request.has("amount") || request.get("amount").getAsFloat() <= 0) {
            throw new Fail(1030);
        }
        JsonObject reference = new JsonObject();
        reference.addProperty("id", String.valueOf(nextId++));
        reference.addProperty("amount", request.get("amount").getAsFloat());
        // The reference is a random nine-digit number, zero-padded (7 gives "000000007"). The
        // entity comes from the seed. Nothing records the reference, and no code here raises a
        // wallet balance: balance only goes down, through debit.
        reference.addProperty("reference", String.format("%09d", random.nextInt(1000000000)));
        reference.addProperty("entity", atmEntity);
        reference.addProperty("expires", formatDate(now() + 3 * 24 * 60 * MINUTE));
        return ok("meowallet_atm_reference", reference);
    }

    // ---------------------------------------------------------------- phones

    Reply phones(Customer customer) {
        JsonArray list = new JsonArray();
        for (Phone phone : customer.phones) {
            JsonObject item = new JsonObject();
            item.add("mobile", phoneJson(phone));
            list.add(item);
        }
        return ok("mobiles", list);
    }

    Reply addPhone(Tenant tenant, Customer customer, JsonObject body) {
        JsonObject mobile = body.getAsJsonObject("mobile");
        String msisdn = mobile == null ? "" : text(mobile, "msisdn");
        if (!msisdn.matches("(\\+|00)\\d{6,15}")) {
            throw new Fail(2014);
        }
        for (Customer other : customers) {
            for (Phone phone : other.phones) {
                if (other.tenant == tenant && phone.msisdn.equals(msisdn)) {
                    throw new Fail(2023);
                }
            }
        }
        Phone phone = new Phone(String.valueOf(nextId++), msisdn);
        customer.phones.add(phone);
        sendCode(phone);
        return created("mobile", phoneJson(phone));
    }

    /** No SMS leaves this machine: the code is written to the log instead. */
    private void sendCode(Phone phone) {
        if (phone.code == null) {
            // A phone gets its code once, so resendCode logs the same six digits again. A test
            // host reads the code with confirmationCode instead of receiving an SMS.
            phone.code = String.format("%06d", random.nextInt(1000000));
        }
        System.out.println("[stub] SMS to " + phone.msisdn + ": confirmation code " + phone.code);
    }

    Reply resendCode(Customer customer) {
        boolean sent = false;
        for (Phone phone : customer.phones) {
            if (phone.status.equals("PACT")) {
                sendCode(phone);
                sent = true;
            }
        }
        if (!sent) {
            throw new Fail(2012);
        }
        return new Reply(200, (JsonElement) null);
    }

    Reply activatePhone(Customer customer, String token) {
        for (Phone phone : customer.phones) {
            if (phone.status.equals("PACT") && phone.code.equals(token)) {
                phone.status = "ACT";
                return new Reply(200, (JsonElement) null);
            }
        }
        throw new Fail(3002);
    }

    Reply removePhone(Customer customer, String phoneId) {
        if (!customer.phones.removeIf(phone -> phone.id.equals(phoneId))) {
            throw new Fail(2014);
        }
        return new Reply(200, (JsonElement) null);
    }

    private static JsonObject phoneJson(Phone phone) {
        JsonObject json = new JsonObject();
        json.addProperty("id", phone.id);
        json.addProperty("msisdn", phone.msisdn);
        json.addProperty("status", phone.status);
        return json;
    }

    // ---------------------------------------------------------------- parkings

    Reply parkings(Customer customer, Map<String, String> query) {
        long from = parseDay(query.get("start_date"));
        long to = parseDay(query.get("end_date")) + 24 * 60 * MINUTE;
        JsonArray list = new JsonArray();
        for (Parking parking : parkingsOf(customer)) {
            if (parking.running(now()) || (parking.start >= from && parking.start < to)) {
                list.add(parkingJson(parking));
            }
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("parking", list);
        return ok("parkings", wrapper);
    }

    Reply parkingDetail(Tenant tenant, String cookie, String parkingId) {
        Customer customer = session(tenant, cookie);
        for (Parking parking : parkings) {
            if (parking.id.equals(parkingId)) {
                if (parking.customer != customer) {
                    throw new Fail(2022);
                }
                return ok("parking", parkingJson(parking));
            }
        }
        throw new Fail(1011);
    }

    /** Starts, extends, starts open-ended (start/stop) or stops a parking, by parking_option. */
    Reply pay(Tenant tenant, Customer customer, JsonObject body) {
        JsonObject request = body.getAsJsonObject("public_park_payment");
        if (request == null) {
            throw new Fail(1001);
        }
        String plate = text(request, "vehicle_registration");
        if (plate.isEmpty()) {
            throw new Fail(2009);
        }
        Parking parking;
        switch (text(request, "parking_option")) {
            case "0":
                parking = start(tenant, customer, plate, request, false);
                break;
            case "1":
                parking = extend(customer, plate, request);
                break;
            case "2":
                parking = start(tenant, customer, plate, request, true);
                break;
            case "3":
                parking = stop(customer, plate);
                break;
            default:
                throw new Fail(1001);
        }
        return created("public_parking", parkingJson(parking));
    }

    private Parking start(Tenant tenant, Customer customer, String plate, JsonObject request, boolean openEnded) {
        Place place = place(tenant, text(request, "zone"));
        if (place == null) {
            throw new Fail(1012);
        }
        if (running(customer.tenant, plate) != null) {
            throw new Fail(openEnded ? 1028 : 1013);
        }
        Parking parking = new Parking(String.valueOf(900 + parkings.size()), customer, plate, place, now());
        parking.customerName = text(request, "customer_name");
        parking.customerNif = text(request, "customer_nif");
        parking.customerEmail = text(request, "customer_email");
        if (openEnded) {
            parking.maxSessionEnd = parking.start + place.max * MINUTE;
        } else {
            int minutes = duration(request);
            checkLimits(place, minutes);
            BigDecimal value = price(place, minutes);
            charge(customer, place, parking, value, request);
            parking.sessionMinutes = minutes;
            parking.end = parking.start + minutes * MINUTE;
        }
        parkings.add(parking);
        return parking;
    }

    private Parking extend(Customer customer, String plate, JsonObject request) {
        Parking parking = running(customer.tenant, plate);
        if (parking == null || parking.customer != customer || parking.end == null) {
            throw new Fail(1014);
        }
        int minutes = request.has("parking_type") ? duration(request) : parking.place.max - parking.sessionMinutes;
        int total = parking.sessionMinutes + minutes;
        if (minutes <= 0 || total > parking.place.max) {
            throw new Fail(1017);
        }
        BigDecimal value = price(parking.place, total).subtract(price(parking.place, parking.sessionMinutes));
        charge(customer, parking.place, parking, value, request);
        parking.sessionMinutes = total;
        parking.end += minutes * MINUTE;
        parking.type = "PUBLICEXTENSION";
        return parking;
    }

    private Parking stop(Customer customer, String plate) {
        Parking parking = running(customer.tenant, plate);
        if (parking == null || parking.customer != customer || parking.end != null) {
            throw new Fail(1029);
        }
        int minutes = elapsedMinutes(parking);
        BigDecimal value = price(parking.place, minutes);
        BigDecimal fee = fee(parking.place, value);
        debit(customer, value.add(fee));
        parking.cost = value;
        parking.fee = fee;
        parking.sessionMinutes = minutes;
        parking.end = now();
        parking.type = "PUBLICSTOP";
        return parking;
    }

    /** Pays with the MEO Wallet subscription the request names, or else from the wallet. */
    private void charge(Customer customer, Place place, Parking parking, BigDecimal value, JsonObject request) {
        BigDecimal fee = fee(place, value);
        JsonObject channel = request.getAsJsonObject("payment_channel");
        if (channel != null && channel.has("meowallet")) {
            JsonObject subscription = subscriptionById(customer, text(channel.getAsJsonObject("meowallet"), "subscription_id"));
            // A subscription payment only records the subscription's id in parking.payments; no
            // amount is taken from it or from any other balance. Only the wallet branch below
            // calls debit.
            if (subscription == null || !text(subscription, "status").equals("approved")) {
                throw new Fail(3001);
            }
            parking.payments.add(text(subscription, "id"));
        } else {
            debit(customer, value.add(fee));
            parking.payments.add("WALLET");
        }
        parking.cost = parking.cost.add(value);
        parking.fee = parking.fee.add(fee);
    }

    private Parking running(Tenant tenant, String plate) {
        for (Parking parking : parkings) {
            if (parking.customer.tenant == tenant && parking.plate.equalsIgnoreCase(plate) && parking.running(now())) {
                return parking;
            }
        }
        return null;
    }

    private int elapsedMinutes(Parking parking) {
        long until = Math.min(now(), parking.maxSessionEnd);
        return (int) Math.max(1, (until - parking.start + MINUTE - 1) / MINUTE);
    }

    private int duration(JsonObject request) {
        if (!text(request, "parking_type").equals("1")) {
            throw new Fail(1001);
        }
        return minutes(text(request, "parking_value"));
    }

    private JsonObject parkingJson(Parking parking) {
        boolean openRunning = parking.end == null && parking.running(now());
        BigDecimal cost = openRunning ? price(parking.place, elapsedMinutes(parking)) : parking.cost;
        BigDecimal fee = openRunning ? fee(parking.place, cost) : parking.fee;
        JsonObject json = new JsonObject();
        json.addProperty("id", parking.id);
        json.addProperty("customer_id", parking.customer.id);
        json.addProperty("start_date", formatDate(parking.start));
        if (parking.end != null) {
            json.addProperty("end_date", formatDate(parking.end));
        }
        if (parking.maxSessionEnd != null) {
            json.addProperty("max_session_date", formatDate(parking.maxSessionEnd));
        }
        json.addProperty("cost", cost);
        json.addProperty("parking_cost", cost.add(fee));
        json.addProperty("parking_fee", fee);
        json.addProperty("vehicle_registration", parking.plate);
        json.addProperty("zone_code", parking.place.zoneCode);
        json.addProperty("type", parking.type);
        if (parking.running(now())) {
            long until = parking.end != null ? parking.end : parking.maxSessionEnd;
            json.addProperty("time_remaining", (until - now()) / MINUTE);
        }
        if (parking.place.meterCode != null) {
            json.addProperty("parking_meter_code", parking.place.meterCode);
        }
        json.addProperty("session_time", String.valueOf(openRunning ? elapsedMinutes(parking) : parking.sessionMinutes));
        json.addProperty("customer_name", parking.customerName);
        json.addProperty("customer_nif", parking.customerNif);
        json.addProperty("customer_email", parking.customerEmail);
        return json;
    }

    // ---------------------------------------------------------------- MEO Wallet subscriptions

    Reply subscriptions(Customer customer, Map<String, String> query) {
        String status = query.getOrDefault("status", "");
        String active = query.getOrDefault("is_active", "");
        JsonArray list = new JsonArray();
        for (JsonObject subscription : customer.subscriptions) {
            if ((status.isEmpty() || status.equals(text(subscription, "status")))
                    && (active.isEmpty() || active.equals(text(subscription, "is_active")))) {
                JsonObject item = new JsonObject();
                item.add("subscription", subscription);
                list.add(item);
            }
        }
        return ok("subscriptions", list);
    }

    Reply subscription(Customer customer, String subscriptionId) {
        JsonObject subscription = subscriptionById(customer, subscriptionId);
        if (subscription == null) {
            throw new Fail(4022);
        }
        return ok("subscription", subscription);
    }

    /** A new subscription waits, as "new", until its checkout page is confirmed. */
    Reply createSubscription(Customer customer, JsonObject body) {
        JsonObject request = body.has("subscription") ? body.getAsJsonObject("subscription") : body;
        String method = text(request, "default_payment_method");
        if (!method.equals("CC") && !method.equals("WALLET")) {
            throw new Fail(4006);
        }
        int id = nextId++;
        String checkoutId = UUID.randomUUID().toString().replace("-", "");
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", String.valueOf(id));
        subscription.addProperty("customer_id", String.valueOf(customer.id));
        subscription.addProperty("checkout_id", checkoutId);
        subscription.addProperty("subscription_id", "MW" + id);
        subscription.addProperty("subscription_type", text(request, "subscription_type"));
        subscription.addProperty("subscription_payment_type", method);
        subscription.addProperty("subscription_name", method.equals("CC") ? "MEO Wallet card" : "MEO Wallet");
        subscription.addProperty("status", "new");
        subscription.addProperty("is_active", "0");
        subscription.addProperty("start_date", formatDate(now()));
        subscription.addProperty("end_date", formatDate(now() + 365L * 24 * 60 * MINUTE));
        subscription.addProperty("url_confirm", text(request, "url_confirm"));
        subscription.addProperty("url_cancel", text(request, "url_cancel"));
        customer.subscriptions.add(subscription);
        JsonObject reply = new JsonObject();
        reply.add("subscription", subscription);
        reply.addProperty("url_cancel", text(request, "url_cancel"));
        reply.addProperty("url_confirm", text(request, "url_confirm"));
        // The redirect goes to this server's own checkout page on localhost, not to the payment
        // provider's. The checkout method matches the id after "/meowallet/checkout/".
        reply.addProperty("url_redirect", "http://localhost:" + StubServer.HTTP_PORT + "/meowallet/checkout/" + checkoutId);
        return new Reply(200, reply);
    }

    Reply deleteSubscription(Customer customer, String subscriptionId) {
        if (!customer.subscriptions.removeIf(s -> text(s, "id").equals(subscriptionId))) {
            throw new Fail(4022);
        }
        return new Reply(200, (JsonElement) null);
    }

    /**
     * The checkout page of a subscription (action null), and its two links: confirm approves the
     * subscription (with the card number typed for a card) and cancel leaves it; both go back to
     * the app's callback URL with the checkout id.
     */
    Reply checkout(String checkoutId, String action, Map<String, String> query) {
        for (Customer customer : customers) {
            for (JsonObject subscription : customer.subscriptions) {
                if (!text(subscription, "checkout_id").equals(checkoutId)) {
                    continue;
                }
                if (action == null) {
                    String card = text(subscription, "subscription_payment_type").equals("CC")
                            ? "<input name=\"card\" placeholder=\"Card number\"/>" : "";
                    // This page takes the place of the provider's checkout. Confirm submits the
                    // typed card number as the "card" query parameter, which checkout passes to
                    // approve; nothing is charged.
                    String page = "<html><body><h1>MEO Wallet</h1><p>" + text(subscription, "subscription_name") + "</p>"
                            + "<form action=\"/meowallet/checkout/" + checkoutId + "/confirm\">" + card
                            + "<button type=\"submit\">Confirm</button></form>"
                            + "<a href=\"/meowallet/checkout/" + checkoutId + "/cancel\">Cancel</a></body></html>";
                    return new Reply(200, page, "text/html");
                }
                String back;
                if (action.equals("/confirm")) {
                    approve(customer, subscription, query.getOrDefault("card", ""));
                    back = text(subscription, "url_confirm");
                } else {
                    back = text(subscription, "url_cancel");
                }
                Reply reply = new Reply(302, "", "text/html");
                reply.headers.put("Location", back + "?checkoutid=" + checkoutId);
                return reply;
            }
        }
        return new Reply(404, "", "text/html");
    }

    private void approve(Customer customer, JsonObject subscription, String card) {
        if (text(subscription, "subscription_payment_type").equals("CC")) {
            // The card is checked only for being 12 to 19 digits. Its brand is taken from the
            // first digit alone: "4…" gives VISA and any other digit gives MASTERCARD, so a card
            // starting with 3 is also reported as MASTERCARD.
            if (!card.matches("\\d{12,19}")) {
                throw new Fail(4006);
            }
            JsonObject cardInfo = new JsonObject();
            cardInfo.addProperty("last_digits", card.substring(card.length() - 4));
            cardInfo.addProperty("card_type", card.startsWith("4") ? "VISA" : "MASTERCARD");
            subscription.add("card_info", cardInfo);
        } else {
            int index = 1;
            for (JsonObject other : customer.subscriptions) {
                if (other.has("subscription_index")) {
                    index++;
                }
            }
            subscription.addProperty("subscription_index", index);
        }
        subscription.addProperty("status", "approved");
        subscription.addProperty("is_active", "1");
    }

    private static JsonObject subscriptionById(Customer customer, String id) {
        for (JsonObject subscription : customer.subscriptions) {
            if (text(subscription, "id").equals(id)) {
                return subscription;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private Tenant tenant(String id) {
        for (Tenant tenant : tenants) {
            if (tenant.id().equals(id)) {
                return tenant;
            }
        }
        throw new Fail(1001);
    }

    private static Reply ok(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(key, value);
        return new Reply(200, body);
    }

    private static Reply created(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(key, value);
        return new Reply(201, body);
    }

    private static JsonArray wrapEach(List<JsonObject> items, String key) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            JsonObject wrapper = new JsonObject();
            wrapper.add(key, item);
            list.add(wrapper);
        }
        return list;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static BigDecimal money(String amount) {
        return new BigDecimal(amount).setScale(2);
    }

    /** "HHmm" as minutes: "0130" is 90. */
    private static int minutes(String hhmm) {
        if (hhmm == null || !hhmm.matches("\\d{3,4}")) {
            throw new Fail(1031);
        }
        int value = Integer.parseInt(hhmm);
        return value / 100 * 60 + value % 100;
    }

    /** Dates in the form the app reads: yyyy-MM-ddTHH:mm:ss+00:00, in UTC. */
    static String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** A start date as the app sends it: yyyyMMddHHmmss in this machine's time zone. */
    private static long parseLocal(String date) {
        return parse("yyyyMMddHHmmss", date);
    }

    private static long parseDay(String date) {
        return parse("yyyy-MM-dd", date);
    }

    private static long parse(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new Fail(2010);
        }
    }
}
