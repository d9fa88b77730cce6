package com.valnonia.backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's shopping carts on the shop host: how many of each product each user has put in.
 * addCartProd and subCartProd (pr_id; tp_ti, the sale it is bought in, is not kept apart) answer
 * the product's new count ({num}), getCartProdNum the cart's total ({cartTotalSize}), as text.
 */
public class Cart {

    private final StandInBackend backend;
    /** Each user's cart, by userId: product id to count. */
    final Map<String, Map<String, Integer>> carts = new HashMap<>();

    Cart(StandInBackend backend) {
        this.backend = backend;
        backend.on("/api/propCart/addCartProd.json", form -> change(form, 1));
        backend.on("/api/propCart/subCartProd.json", form -> change(form, -1));
        backend.on("/api/propCart/getCartProdNum.json",
                form -> answer("cartTotalSize", total(cart(backend.accounts.user(form.get("uc_to"))))));
    }

    /** How many of each product the user has in the cart. */
    public synchronized Map<String, Integer> cart(String mobile) {
        return cart(backend.accounts.usersByMobile.get(mobile));
    }

    Map<String, Integer> cart(Accounts.User u) {
        return carts.computeIfAbsent(u.userId, id -> new LinkedHashMap<>());
    }

    static int total(Map<String, Integer> cart) {
        int total = 0;
        for (int count : cart.values()) {
            total += count;
        }
        return total;
    }

    static Map<String, Object> answer(String name, int count) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(name, String.valueOf(count));
        return data;
    }

    synchronized Map<String, Object> change(Map<String, String> form, int by) throws StandInBackend.Failure {
        Map<String, Integer> cart = cart(backend.accounts.user(form.get("uc_to")));
        int count = Math.max(0, cart.getOrDefault(form.get("pr_id"), 0) + by);
        if (count == 0) {
            cart.remove(form.get("pr_id"));
        } else {
            cart.put(form.get("pr_id"), count);
        }
        return answer("num", count);
    }
}
