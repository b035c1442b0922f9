/*
 * Part of the wallet backend stand-in (see Gateway): epay_api_contact (contacts, the search for
 * users, friend requests and a user's card).
 */
package stubs.gateway;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ContactApi {

    /**
     * The GB2312 codes where the common characters (sorted there by pinyin) of each initial begin,
     * and where they end; no syllable begins with I, U or V.
     */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** The app's page size */
    static final int PAGE = 20;
    private final State state;

    ContactApi(Gateway gateway) {
        state = gateway.state;
        gateway.userApi("epay_api_contact@get_my_contector", (call, user) -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (String code : state.contacts(user)) {
                list.add(contactInfo(state.userByCode(code)));
            }
            Map<String, Object> reply = Gateway.ok();
            reply.put("contector_list", list);
            return reply;
        });
        gateway.userApi("epay_api_contact@get_contector", (call, user) -> {
            State.User found = state.userByLoginName(call.param("contact_keywords").trim());
            List<Object> list = new ArrayList<Object>();
            if (found != null) {
                list.add(contactInfo(found));
            }
            Map<String, Object> reply = Gateway.ok();
            reply.put("contector_list", list);
            return reply;
        });
        gateway.userApi("epay_api_contact@get_user_info", (call, user) -> {
            State.User other = state.userByCode(call.param("user_unique_code"));
            if (other == null) {
                return Gateway.fail("703", "用户不存在");
            }
            Map<String, Object> reply = Gateway.ok();
            reply.putAll(contactInfo(other));
            reply.put("asset_id", other.asset_id);
            return reply;
        });
        gateway.userApi("epay_api_contact@apply_add_contector", this::apply);
        gateway.userApi("epay_api_contact@get_my_new_contector", this::requests);
        gateway.userApi("epay_api_contact@agree_add_contector", this::agree);
        gateway.userApi("epay_api_contact@del_apply_add_contector", (call, user) -> {
            for (Iterator<State.Request> it = state.requests.iterator(); it.hasNext(); ) {
                State.Request request = it.next();
                if (request.owner.equals(user.user_unique_code) && request.message_id.equals(call.param("message_id"))) {
                    it.remove();
                    return Gateway.ok();
                }
            }
            return Gateway.fail("705", "消息不存在");
        });
        gateway.userApi("epay_api_contact@del_contector", (call, user) -> {
            State.User other = state.userByCode(call.param("user_unique_code"));
            if (other == null || !state.contacts(user).remove(other.user_unique_code)) {
                return Gateway.fail("706", "对方不是您的联系人");
            }
            state.contacts(other).remove(user.user_unique_code);
            return Gateway.ok();
        });
    }

    /** A request to the user named: a waiting record for the asker and one to accept for the asked. */
    Map<String, Object> apply(Gateway.Call call, State.User user) {
        State.User other = state.userByCode(call.param("user_unique_code"));
        if (other == null) {
            return Gateway.fail("703", "用户不存在");
        }
        if (other == user) {
            return Gateway.fail("704", "不能添加自己为好友");
        }
        if (state.contacts(user).contains(other.user_unique_code)) {
            return Gateway.fail("704", "对方已是您的好友");
        }
        // an earlier request between the two gives way to this one
        for (Iterator<State.Request> it = state.requests.iterator(); it.hasNext(); ) {
            State.Request request = it.next();
            if (pair(request, user, other) && request.apply_state.endsWith("1")) {
                it.remove();
            }
        }
        state.requests.add(request(user, other, "01", call.param("apply_illustration")));
        state.requests.add(request(other, user, "11", call.param("apply_illustration")));
        return Gateway.ok();
    }

    /** The user's page of requests, newest first, each with the other side's name and portrait. */
    Map<String, Object> requests(Gateway.Call call, State.User user) {
        int pager = call.param("pager").isEmpty() ? 1 : Integer.parseInt(call.param("pager"));
        List<Object> list = new ArrayList<Object>();
        int skip = (pager - 1) * PAGE;
        for (int i = state.requests.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            State.Request request = state.requests.get(i);
            if (request.owner.equals(user.user_unique_code) && skip-- <= 0) {
                Map<String, Object> item = State.fields(request);
                Map<String, Object> other = contactInfo(state.userByCode(request.user_unique_code));
                for (String key : new String[]{"nick_name", "customer_name", "portrait", "nick_name_first"}) {
                    item.put(key, other.get(key));
                }
                if (!request.apply_state.endsWith("1") && !state.contacts(user).contains(request.user_unique_code)) {
                    item.put("apply_state", "03"); // added once, deleted since: to add again
                }
                list.add(item);
            }
        }
        Map<String, Object> reply = Gateway.ok();
        reply.put("contector_list", list);
        return reply;
    }

    /** Accepts the named user's waiting request: both records are marked and both become contacts. */
    Map<String, Object> agree(Gateway.Call call, State.User user) {
        State.User asker = state.userByCode(call.param("user_unique_code"));
        boolean asked = false;
        for (State.Request request : state.requests) {
            asked |= asker != null && request.owner.equals(user.user_unique_code)
                    && request.user_unique_code.equals(asker.user_unique_code) && request.apply_state.equals("11");
        }
        if (!asked) {
            return Gateway.fail("705", "没有待验证的好友申请");
        }
        for (State.Request request : state.requests) {
            if (pair(request, user, asker) && request.apply_state.endsWith("1")) {
                request.apply_state = request.apply_state.equals("11") ? "12" : "02";
            }
        }
        state.contacts(user).add(asker.user_unique_code);
        state.contacts(asker).add(user.user_unique_code);
        return Gateway.ok();
    }

    /** Whether the record is one of the two sides of a request between a and b. */
    private static boolean pair(State.Request request, State.User a, State.User b) {
        return request.owner.equals(a.user_unique_code) && request.user_unique_code.equals(b.user_unique_code)
                || request.owner.equals(b.user_unique_code) && request.user_unique_code.equals(a.user_unique_code);
    }

    private State.Request request(State.User owner, State.User other, String applyState, String illustration) {
        State.Request request = new State.Request();
        request.message_id = state.newId("M");
        request.owner = owner.user_unique_code;
        request.user_unique_code = other.user_unique_code;
        request.apply_state = applyState;
        request.apply_illustration = illustration;
        return request;
    }

    /** A user as the app's ContactInfo reads one, with the initial of the nickname's pinyin. */
    static Map<String, Object> contactInfo(State.User user) {
        Map<String, Object> info = State.fields(user);
        info.keySet().retainAll(Arrays.asList("certificate_grade", "user_unique_code", "wallet_id",
                "nick_name", "portrait", "customer_name"));
        info.put("nick_name_first", initial(user.nick_name));
        return info;
    }

    /** A-Z for a name beginning with a Latin letter or a common Chinese character, else "#". */
    static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String first = name.substring(0, 1).toUpperCase();
        if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
            return first;
        }
        byte[] gb = first.getBytes(Charset.forName("GB2312"));
        int code = gb.length == 2 ? (gb[0] & 0xff) << 8 | (gb[1] & 0xff) : 0;
        for (int i = 0; i < INITIALS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return INITIALS.substring(i, i + 1);
            }
        }
        return "#";
    }
}
