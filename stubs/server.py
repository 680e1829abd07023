#!/usr/bin/env python3
"""Stand-in for the app's server, which cannot be had here (see README.md, "Stand-ins").

A small working replacement written from what the app sends and reads back: every request is a
form-encoded POST answered with {"response": {...}} whose values are all strings. It routes by the
last path segment (the settings route is "settings.php", every other route "<KEY>.php") and keeps
its state in memory for the life of the process, seeded from a JSON file (server_data.json beside
this file unless --data names another).

    python3 stubs/server.py [--port 8080] [--data stubs/server_data.json]
"""
import argparse
import copy
import json
import os
import random
import re
import struct
import threading
import zlib
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

ROUTE_KEYS = ("xx8720 LPOZM xx9820 U15QOBN S2FPK2 LNGKR 8LXUR2 20KBG DWLSP 3TKFZ U15QO xx8722 POE8K S2FPK "
              "JA60O xx8723 HL2CZ CWESK G7140 5F1T4 YJNET 8LXUR 8XQYT KDFKD49 YTSXK AV15M 3OZ4Q 0Y8KF xx8725 "
              "xx8724 xxcmb8726 xxgm8727 xxghlt8728 xxhgr8729 xxhco8730 xxccb8731").split()
STATUS_NAMES = {"0": "Pending", "1": "In Process", "2": "Shipped", "3": "Delivered", "4": "Cancelled", "5": "Cancelled"}


def placeholder_png():
    """A 64x64 light green square: the image every image field points at."""
    row = b"\0" + bytes((200, 230, 201)) * 64
    raw = zlib.compress(row * 64)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 64, 64, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", raw) + chunk(b"IEND", b""))


PNG = placeholder_png()


def money(value):
    """Amounts as the app parses them: "120" for whole rupees, "99.5" otherwise."""
    value = round(float(value), 2)
    return str(int(value)) if value == int(value) else ("%.2f" % value).rstrip("0")


def strings(value):
    """Every scalar as a string (never null), keeping the nesting."""
    if isinstance(value, dict):
        return {k: strings(v) for k, v in value.items()}
    if isinstance(value, list):
        return [strings(v) for v in value]
    if value is None:
        return ""
    if isinstance(value, float):
        return money(value)
    return str(value)


def now_text():
    return datetime.now().strftime("%Y-%m-%d %H:%M:%S")


class Refused(Exception):
    """A request the server turns down: answered with status "0" and this message."""


class Store:
    """The server's data and the work each route does on it."""

    def __init__(self, data):
        self.d = data
        self.lock = threading.Lock()
        self.image = "http://127.0.0.1/placeholder.png"

    # ---- lookups -------------------------------------------------------------------------
    def next_id(self, table, key="id"):
        return str(max([int(r[key]) for r in self.d[table]] + [0]) + 1)

    def user(self, user_id):
        for user in self.d["users"]:
            if user["id"] == user_id:
                return user
        raise Refused("Please log in again.")

    def item(self, item_id):
        return next((i for i in self.d["items"] if i["id"] == item_id), None)

    def unit(self, item, unit_id):
        return next((u for u in item["units"] if u["id"] == unit_id), None) if item else None

    def category(self, cat_id):
        return next((c for c in self.d["categories"] if c["id"] == cat_id), {"name": ""})

    def area(self, area_id="", pincode=""):
        for city in self.d["cities"]:
            for area in city["areas"]:
                if area["id"] == area_id or (pincode and area["pincode"] == pincode):
                    return area
        return None

    # ---- objects as the app reads them -----------------------------------------------------
    def item_json(self, item, with_description=False):
        reviews = [r for r in self.d["reviews"] if r["item_id"] == item["id"]]
        stars = [int(r["star"]) for r in reviews]
        out = {
            "id": item["id"], "item_name": item["item_name"], "item_tag": item["item_tag"],
            "subcat_id": item["subcat_id"], "cat_id": item["cat_id"],
            "cat_name": self.category(item["cat_id"])["name"], "is_home": item["is_home"],
            "sno": item["sno"], "max_item": item["max_item"], "veg_nonveg": item["veg_nonveg"],
            "total_rating": len(stars),
            "average_rating": "%.1f" % (sum(stars) / len(stars)) if stars else "0",
            "Unitlist": [{"id": u["id"], "sno": n + 1, "unit": u["unit"], "mrp": u["mrp"],
                          "selling_price": u["selling_price"], "item_id": item["id"], "stock": u["stock"],
                          "imagelist": [{"image": self.image}]} for n, u in enumerate(item["units"])],
            "review_list": [{"review_id": r["id"], "review_item_id": r["item_id"], "review_user_id": r["user_id"],
                             "username": r["username"], "review_booking_id": r["booking_id"],
                             "review_star_rating": r["star"], "review_comment": r["comment"],
                             "review_date_time": r["date"]} for r in reviews],
        }
        if with_description:
            out["descriptionlist"] = [{"id": n + 1, "tag": d["tag"], "value": d["value"]}
                                      for n, d in enumerate(item["descriptions"])]
        return out

    def banners(self, cat_id):
        return [{"id": b["id"], "sno": b["sno"], "image": self.image, "type": b["type"], "attach_id": b["attach_id"]}
                for b in sorted(self.d["banners"], key=lambda b: int(b["sno"])) if b["cat_id"] == cat_id]

    def categories(self):
        return [{"id": c["id"], "image": self.image, "name": c["name"], "sno": c["sno"], "status": "1"}
                for c in sorted(self.d["categories"], key=lambda c: int(c["sno"]))]

    def subcategories(self, cat_id):
        return [dict(s, image=self.image, status="1", Category_name=self.category(cat_id)["name"])
                for s in sorted(self.d["subcategories"], key=lambda s: int(s["sno"])) if s["cat_id"] == cat_id]

    def address_json(self, a):
        return {k: a[k] for k in ("id", "houseno", "apartment_name", "street", "landmark", "city_id", "city_name",
                                  "area_id", "area_name", "pin_code", "address_type", "added_date_time", "ad_lat",
                                  "ad_long", "user_id", "gps_address", "isdefault")}

    def profile(self, u):
        return {k: u[k] for k in ("ref_status", "fullname", "password", "email", "wallet_balance",
                                  "promotional_balance", "user_status", "parent_referral_code", "otp_code",
                                  "mobile_number", "myreferralcode", "dob")}

    def add_transaction(self, user, kind, amount, operation, description, refer_to=""):
        balance = "wallet_balance" if kind == "wallet" else "promotional_balance"
        sign = 1 if operation == "plus" else -1
        user[balance] = round(float(user[balance]) + sign * float(amount), 2)
        self.d["transactions"].append({"id": self.next_id("transactions"), "user_id": user["id"], "kind": kind,
                                       "amt": money(amount), "description": description,
                                       "walletoperation": operation, "trdatetime": now_text(),
                                       "refer_to": refer_to})

    def delivery_charge(self, total, area_id=""):
        rule = self.d["delivery"]
        area = self.area(area_id)
        charge = float(area.get("delivery_charge", rule["charge"])) if area else float(rule["charge"])
        return 0.0 if float(total) >= float(rule["free_above"]) else charge

    def promo_discount(self, promo, total):
        """The discount the app itself works out: flat rupees, or a whole-rupee percent, capped."""
        if promo["discount_mode"] == "rs":
            return min(float(promo["discount"]), float(promo["upto_discount"]))
        return float(min(int(float(total) * float(promo["discount"]) / 100.0), int(float(promo["upto_discount"]))))

    # ---- routes ----------------------------------------------------------------------------
    def settings(self, p):
        out = {"status": "true"}
        out.update({k: self.d["settings"][k] for k in ("abcd", "dcba", "UPDT", "VRN", "newversion",
                                                       "Lastupdateon", "messageupdate")})
        out.update({k: k for k in ROUTE_KEYS})
        return out

    def LPOZM(self, p):
        for u in self.d["users"]:
            if u["mobile_number"] == p.get("mobile_number") and u["password"] == p.get("password"):
                if p.get("vendor_device_token"):
                    u["device_token"] = p["vendor_device_token"]
                return dict(self.profile(u), status="1", message="Login successful", id=u["id"],
                            image=u["image"])
        raise Refused("Invalid mobile number or password.")

    def xx8720(self, p):
        mobile = p.get("mobile_number", "")
        if any(u["mobile_number"] == mobile for u in self.d["users"]):
            raise Refused("This mobile number is already registered.")
        codes = {u["myreferralcode"] for u in self.d["users"]}
        parent = next((u for u in self.d["users"] if u["myreferralcode"] == p.get("referalcode", "").upper()), None)
        name = re.sub(r"[^A-Za-z]", "", p.get("fullname", "")).upper()[:4] or "USER"
        code = name + str(random.randint(10, 99))
        while code in codes:
            code = name + str(random.randint(100, 999))
        user = {"id": self.next_id("users"), "fullname": p.get("fullname", ""), "mobile_number": mobile,
                "email": p.get("email", ""), "password": p.get("password", ""), "dob": p.get("dob", ""),
                "wallet_balance": 0, "promotional_balance": 0, "user_status": "1",
                "ref_status": "Not Done" if parent else "", "parent_referral_code": parent["myreferralcode"] if parent else "",
                "myreferralcode": code, "otp_code": str(random.randint(1000, 9999)), "image": "",
                "disable_status": "0", "device_token": p.get("device_id", "")}
        self.d["users"].append(user)
        if parent:
            self.add_transaction(user, "promo", self.d["config"]["signup_amount"], "plus",
                                 "Sign-up bonus for joining with code " + parent["myreferralcode"])
        return dict(self.profile(user), status="1", user_id=user["id"],
                    message="Registered. Enter the code sent to your mobile.")

    def U15QO(self, p):
        user = next((u for u in self.d["users"] if u["id"] == p.get("user_id")), None)
        if user and p.get("device_token"):
            user["device_token"] = p["device_token"]
        cfg = self.d["config"]
        home_cats = [c for c in sorted(self.d["categories"], key=lambda c: int(c["sno"])) if c["is_home"] == "1"]
        return {"status": "1", "disable_status": user["disable_status"] if user else "0",
                "signup_amount": cfg["signup_amount"], "referral_amount": cfg["referral_amount"],
                "share_message": cfg["share_message"], "share_message2": cfg["share_message2"],
                "total_itemcount": len(self.d["items"]), "bannerlist": self.banners(""),
                "categorylist": self.categories(),
                "homecatlist": [{"category_id": c["id"], "Category_name": c["name"],
                                 "subcatlist": self.subcategories(c["id"])} for c in home_cats],
                "itemlist": [self.item_json(i) for i in self.sorted_items() if i["is_home"] == "1"]}

    def sorted_items(self, items=None):
        return sorted(self.d["items"] if items is None else items, key=lambda i: int(i["sno"]))

    def _0Y8KF(self, p):
        return {"status": "1", "categorylist": self.categories()}

    def YTSXK(self, p):
        cat_id = p.get("cat_id", "")
        return {"status": "1", "bannerlist": self.banners(cat_id),
                "subcatlist": [{k: s[k] for k in ("id", "image", "name", "cat_id", "status", "is_home", "sno")}
                               for s in self.subcategories(cat_id)],
                "itemlist": [self.item_json(i) for i in self.sorted_items() if i["cat_id"] == cat_id]}

    def matching(self, p):
        """Items that match every non-empty category, subcategory, sub-subcategory and brand given."""
        brands = [b for b in p.get("brand_id", "").split(",") if b not in ("", "0")]
        out = []
        for item in self.d["items"]:
            if p.get("cat_id") and item["cat_id"] != p["cat_id"]:
                continue
            if p.get("sub_cat_id") and item["subcat_id"] != p["sub_cat_id"]:
                continue
            if p.get("sub_sub_cat_id", "") not in ("", "0") and item["subsubcat_id"] != p["sub_sub_cat_id"]:
                continue
            if brands and item["brand_id"] not in brands:
                continue
            out.append(item)
        return out

    def KDFKD49(self, p):
        items = self.sorted_items(self.matching(p))
        order = p.get("shortby", "0")
        if order in ("1", "2"):
            items.sort(key=lambda i: float(i["units"][0]["selling_price"]), reverse=order == "2")
        elif order in ("3", "4"):
            items.sort(key=lambda i: i["item_name"].lower(), reverse=order == "4")
        chosen = p.get("sub_sub_cat_id", "")
        subs = [s for s in sorted(self.d["subsubcategories"], key=lambda s: int(s["sno"]))
                if s["subcat_id"] == p.get("sub_cat_id")]
        return {"status": "1", "message": "" if items else "No products found.",
                "itemlist": [self.item_json(i) for i in items],
                "subcatlist": [{"id": s["id"], "image": self.image, "name": s["name"], "cat_id": s["subcat_id"],
                                "status": "1", "is_home": "0", "sno": s["sno"],
                                "is_select": "1" if s["id"] == chosen else "0"} for s in subs]}

    def xx8722(self, p):
        ids = {i["brand_id"] for i in self.matching(dict(p, brand_id=""))}
        return {"status": "1", "brands": [{"id": b["id"], "name": b["name"]} for b in self.d["brands"] if b["id"] in ids]}

    def HL2CZ(self, p):
        item = self.item(p.get("item_id"))
        if not item:
            raise Refused("This product is no longer available.")
        return {"status": "1", "itemlist": [self.item_json(item, True)]}

    def AV15M(self, p):
        tags = []
        for item in self.sorted_items():
            tags.append({"id": item["id"], "tag": item["item_name"]})
            tags += [{"id": item["id"], "tag": t} for t in item["search_tags"]]
        return {"status": "1", "topsearch": [{"id": n + 1, "tag": t} for n, t in enumerate(self.d["top_searches"])],
                "itemsearch": tags}

    def _3OZ4Q(self, p):
        text = p.get("search_text", "").strip().lower()
        found = [i for i in self.sorted_items() if text and (
            text in i["item_name"].lower() or text in i["item_tag"].lower()
            or any(text in t.lower() for t in i["search_tags"]))]
        return {"status": "1", "itemlist": [self.item_json(i) for i in found]}

    def xxccb8731(self, p):
        lines = []
        for line in json.loads(p.get("productlist") or "[]"):
            item = self.item(line["item_id"])
            unit = self.unit(item, line["unit_id"])
            if unit and int(unit["stock"]) > 0:
                supply = str(min(int(line["item_quantity"]), int(unit["stock"])))
                lines.append({"isdelete": "0", "mrp": unit["mrp"], "selling_price": unit["selling_price"],
                              "unit": unit["unit"], "stock": supply, "item_id": item["id"], "unit_id": unit["id"]})
            else:
                lines.append({"isdelete": "1", "mrp": "0", "selling_price": "0", "unit": "", "stock": "0",
                              "item_id": line["item_id"], "unit_id": line["unit_id"]})
        return {"status": "1", "itemlist": lines}

    def S2FPK(self, p):
        return {"status": "1", "citylist": [{"id": c["id"], "name": c["name"],
                                             "arealist": [{"id": a["id"], "name": a["name"], "pincode": a["pincode"]}
                                                          for a in c["areas"]]} for c in self.d["cities"]]}

    def POE8K(self, p):
        user = self.user(p.get("user_id"))
        fields = {k: p.get(k, "") for k in ("houseno", "apartment_name", "street", "landmark", "city_id", "city_name",
                                            "area_id", "area_name", "address_type", "ad_lat", "ad_long", "gps_address")}
        fields["pin_code"] = p.get("pin_code", "")
        mine = [a for a in self.d["addresses"] if a["user_id"] == user["id"]]
        if p.get("address_id"):
            address = next((a for a in mine if a["id"] == p["address_id"]), None)
            if not address:
                raise Refused("Address not found.")
            address.update(fields)
            return {"status": "1", "message": "Address updated."}
        self.d["addresses"].append(dict(fields, id=self.next_id("addresses"), user_id=user["id"],
                                        added_date_time=now_text(), isdefault="0" if mine else "1"))
        return {"status": "1", "message": "Address saved."}

    def JA60O(self, p):
        mine = [self.address_json(a) for a in self.d["addresses"] if a["user_id"] == p.get("user_id")]
        return {"status": "1", "message": "" if mine else "No saved address.", "addresslist": mine}

    def xxgm8727(self, p):
        user = self.user(p.get("user_id"))
        mine = [a for a in self.d["addresses"] if a["user_id"] == user["id"]]
        chosen = next((a for a in mine if a["id"] == p.get("address_id")), None)
        if not chosen:
            raise Refused("Address not found.")
        if not self.area(chosen["area_id"], chosen["pin_code"]):
            raise Refused("Sorry, we do not deliver to this area yet.")
        for a in mine:
            a["isdefault"] = "1" if a is chosen else "0"
        return {"status": "1", "message": "Delivery address selected."}

    def CWESK(self, p):
        user = self.user(p.get("user_id"))
        mine = [a for a in self.d["addresses"] if a["user_id"] == user["id"]]
        first = next((a for a in mine if a["id"] == p.get("address_id")), None) or \
            next((a for a in mine if a["isdefault"] == "1"), None)
        ordered = ([first] if first else []) + [a for a in mine if a is not first]
        rule = self.d["delivery"]
        charge = self.delivery_charge(p.get("total_amount") or 0, first["area_id"] if first else "")
        now = datetime.now()
        days = []
        for n in range(int(rule["slot_days"])):
            day = now.date() + timedelta(days=n)
            tag = "Today" if n == 0 else "Tomorrow" if n == 1 else day.strftime("%d %b")
            slots = [dict(s, tag_date=tag, value_date=day.isoformat()) for s in self.d["slots"]
                     if n > 0 or int(s["timestart"]) > now.hour]
            if slots:
                days.append({"tag_date": tag, "value_date": day.isoformat(), "timeslot": slots})
        cfg = self.d["config"]
        return {"status": "1", "delivery_charge": money(charge), "walletpercent": cfg["walletpercent"],
                "promotional_wallet_percent": cfg["promotional_wallet_percent"],
                "deliverychargemsg": rule["message"], "timeslotdatelist": days,
                "addresslist": [self.address_json(a) for a in ordered]}

    def _8LXUR(self, p):
        user = self.user(p.get("user_id"))
        lines = json.loads(p.get("productlist") or "[]")
        if not lines:
            raise Refused("Your cart is empty.")
        priced, items_total, mrp_total = [], 0.0, 0.0
        for line in lines:
            item = self.item(line["item_id"])
            unit = self.unit(item, line["unit_id"])
            qty = int(line["item_quantity"])
            if not unit:
                raise Refused("A product in your cart is no longer available.")
            if qty > int(unit["stock"]):
                raise Refused(item["item_name"] + " (" + unit["unit"] + ") is out of stock.")
            priced.append((item, unit, qty))
            items_total += qty * float(unit["selling_price"])
            mrp_total += qty * float(unit["mrp"])
        address = next((a for a in self.d["addresses"]
                        if a["user_id"] == user["id"] and a["id"] == p.get("address_id")), None)
        delivery = self.delivery_charge(items_total, address["area_id"] if address else "")
        promo_off, promo = 0.0, None
        if p.get("promoid", "") not in ("", "0"):
            promo = next((c for c in self.d["promocodes"] if c["id"] == p["promoid"]), None)
            if not promo or promo["status"] != "true":
                raise Refused("This promocode is not valid.")
            if items_total < float(promo["minimumorder"]):
                raise Refused("This promocode is valid for a minimum order of Rs. " + promo["minimumorder"] + ".")
            promo_off = self.promo_discount(promo, items_total)
        wallet = float(p.get("pay_by_wallet") or 0)
        wallet_pro = float(p.get("pay_by_wallet_pro") or 0)
        cfg = self.d["config"]
        payable = items_total + delivery - promo_off
        if wallet > float(user["wallet_balance"]) + 0.001:
            raise Refused("Your wallet balance is too low.")
        # the app works out the usable wallet from the item total and delivery charge, before a code is applied
        if wallet > (items_total + delivery) * float(cfg["walletpercent"]) / 100 + 0.001:
            raise Refused("At most %s%% of the order can be paid from the wallet." % cfg["walletpercent"])
        if wallet_pro > float(user["promotional_balance"]) + 0.001:
            raise Refused("Your promotional cash balance is too low.")
        if wallet_pro > items_total * float(cfg["promotional_wallet_percent"]) / 100 + 0.001:
            raise Refused("At most %s%% of the item total can be paid by promotional cash."
                          % cfg["promotional_wallet_percent"])
        to_pay = max(payable - wallet - wallet_pro, 0.0)
        booking_id = self.next_id("orders", "booking_id")
        display_id = "ST%05d" % int(booking_id)
        if wallet > 0:
            self.add_transaction(user, "wallet", wallet, "minus", "Paid for order " + display_id, booking_id)
        if wallet_pro > 0:
            self.add_transaction(user, "promo", wallet_pro, "minus", "Paid for order " + display_id, booking_id)
        for item, unit, qty in priced:
            unit["stock"] = str(int(unit["stock"]) - qty)
        if user["parent_referral_code"] and user["ref_status"] == "Not Done":
            parent = next((u for u in self.d["users"] if u["myreferralcode"] == user["parent_referral_code"]), None)
            if parent:
                self.add_transaction(parent, "promo", cfg["referral_amount"], "plus",
                                     "Referral reward: " + user["fullname"] + " placed a first order", booking_id)
            user["ref_status"] = "Done"
        self.d["orders"].append({
            "booking_id": booking_id, "display_booking_id": display_id, "user_id": user["id"],
            "user_name": p.get("user_name") or user["fullname"], "user_mobile": p.get("user_mobile") or user["mobile_number"],
            "user_email": p.get("user_email") or user["email"], "booking_lat": p.get("booking_lat", ""),
            "booking_long": p.get("booking_long", ""), "delivery_address": p.get("delivery_address", ""),
            "delivery_timeslot": p.get("delivery_timeslot", ""), "delivery_type": p.get("delivery_type", ""),
            "remark": p.get("remark", ""), "address_id": p.get("address_id", ""), "promoid": promo["id"] if promo else "",
            "booking_time": now_text(), "booking_status": "0", "totalitemprice": money(items_total),
            "delivery_charge": money(delivery), "pay_by_promo": money(promo_off), "pay_by_wallet": money(wallet),
            "pay_by_promotional_wallet": money(wallet_pro), "pay_online": "0", "skip_payableamt": money(to_pay),
            "h_total_save": money(mrp_total - items_total + promo_off),
            "lines": [{"item_id": i["id"], "unit_id": u["id"], "name": i["item_name"], "unit": u["unit"],
                       "mrp": u["mrp"], "selling": u["selling_price"], "qty": q} for i, u, q in priced],
            "review": None})
        return {"status": "1", "message": "Your order " + display_id + " is placed.", "booking_id": booking_id,
                "display_booking_id": display_id, "total_item_price": money(items_total),
                "delivery_charge": money(delivery), "total_amount": money(payable), "pay_by_promo": money(promo_off),
                "pay_by_wallet": money(wallet), "pay_by_wallet_pro": money(wallet_pro), "pay_by_online": "0",
                "skip_for_pay": money(to_pay)}

    def own_order(self, p):
        order = next((o for o in self.d["orders"]
                      if o["booking_id"] == p.get("booking_id") and o["user_id"] == p.get("user_id")), None)
        if not order:
            raise Refused("Order not found.")
        return order

    def xx8723(self, p):
        order = self.own_order(p)
        if order["booking_status"] != "0":
            raise Refused("Only a pending order can be cancelled; this one is " + STATUS_NAMES[order["booking_status"]] + ".")
        order["booking_status"] = "4"
        user = self.user(order["user_id"])
        name = "Refund for cancelled order " + order["display_booking_id"]
        if float(order["pay_by_wallet"]) > 0:
            self.add_transaction(user, "wallet", order["pay_by_wallet"], "plus", name, order["booking_id"])
        if float(order["pay_by_promotional_wallet"]) > 0:
            self.add_transaction(user, "promo", order["pay_by_promotional_wallet"], "plus", name, order["booking_id"])
        for line in order["lines"]:
            unit = self.unit(self.item(line["item_id"]), line["unit_id"])
            if unit:
                unit["stock"] = str(int(unit["stock"]) + int(line["qty"]))
        return {"status": "1", "message": "Order " + order["display_booking_id"] + " is cancelled."}

    def xx8724(self, p):
        order = self.own_order(p)
        if order["review"]:
            raise Refused("You have already rated this order.")
        user = self.user(order["user_id"])
        ratings = json.loads(p.get("item_list") or "[]")
        if not ratings:
            raise Refused("Please rate the items.")
        stamp = now_text()
        for r in ratings:
            star = int(round(float(r["rating"])))
            self.d["reviews"].append({"id": self.next_id("reviews"), "item_id": r["item_id"], "user_id": user["id"],
                                      "username": user["fullname"], "booking_id": order["booking_id"], "star": str(star),
                                      "comment": p.get("review_comment", ""), "date": stamp})
        average = sum(float(r["rating"]) for r in ratings) / len(ratings)
        order["review"] = {"username": user["fullname"], "comment": p.get("review_comment", ""), "date": stamp,
                           "average": "%.1f" % average}
        return {"status": "1", "message": "Thank you for rating your order."}

    def xx8725(self, p):
        orders = [o for o in self.d["orders"] if o["user_id"] == p.get("user_id")]
        out = []
        for o in sorted(orders, key=lambda o: int(o["booking_id"]), reverse=True):
            review = o["review"] or {}
            row = {k: v for k, v in o.items() if k not in ("lines", "review")}
            row.update({
                "productlist1": [{"id": n + 1, "booking_id": o["booking_id"], "main_service_id": l["item_id"],
                                  "product_name": l["name"] + " " + l["unit"], "product_basic_name": l["name"],
                                  "qty_unit": l["unit"], "image": self.image, "mrp": l["mrp"], "selling": l["selling"],
                                  "qty": l["qty"], "total_amt": money(int(l["qty"]) * float(l["selling"]))}
                                 for n, l in enumerate(o["lines"])],
                "Key_h_rating_status": "1" if review else "0", "Key_h_review_username": review.get("username", ""),
                "Key_h_review_comment": review.get("comment", ""), "Key_h_review_date_time": review.get("date", ""),
                "Key_h_average_rating": review.get("average", "0"), "Key_h_review_user_image": self.image})
            out.append(row)
        return {"status": "1", "message": "" if out else "No orders yet.", "bookinglist": out}

    def promo_json(self, c):
        return dict({k: c[k] for k in ("id", "promocode", "promo_message", "promo_success_message", "discount",
                                       "discount_mode", "add_in_wallet", "mode_of_wallet", "status", "sno",
                                       "added_date_time", "minimumorder")}, promo_image=self.image)

    def _8LXUR2(self, p):
        codes = sorted(self.d["promocodes"], key=lambda c: int(c["sno"]))
        return {"status": "1", "message": "", "promocodelist": [self.promo_json(c) for c in codes]}

    def _20KBG(self, p):
        self.user(p.get("user_id"))
        text = p.get("promocode", "").strip().upper()
        promo = next((c for c in self.d["promocodes"] if c["promocode"].upper() == text), None)
        if not promo:
            raise Refused("Unknown promocode.")
        if promo["status"] != "true":
            raise Refused("This promocode has expired.")
        entry = {k: promo[k] for k in ("id", "promocode", "promo_message", "add_in_wallet", "discount",
                                       "mode_of_wallet", "discount_mode", "upto_wallet", "upto_discount",
                                       "minimumorder")}
        return {"status": "1", "message": promo["promo_success_message"], "promocodelist": [entry]}

    def transactions(self, p, kind, empty):
        user = self.user(p.get("user_id"))
        rows = [t for t in self.d["transactions"] if t["user_id"] == user["id"] and t["kind"] == kind]
        rows.sort(key=lambda t: int(t["id"]), reverse=True)
        return {"status": "1" if rows else "0", "message": "" if rows else empty,
                "transactionlist": [{k: t[k] for k in ("id", "user_id", "amt", "description", "walletoperation",
                                                       "trdatetime", "refer_to")} for t in rows]}

    def xxhgr8729(self, p):
        return self.transactions(p, "wallet", "No wallet transactions yet.")

    def xxghlt8728(self, p):
        return self.transactions(p, "promo", "No promotional cash transactions yet.")

    def xxhco8730(self, p):
        code = p.get("my_referralcode", "")
        cfg = self.d["config"]
        friends = [u for u in self.d["users"] if code and u["parent_referral_code"] == code]
        return {"status": "1" if friends else "0", "message": "" if friends else "No friends have joined with your code yet.",
                "signup_amount": cfg["signup_amount"], "referral_amount": cfg["referral_amount"],
                "share_message": cfg["share_message"], "share_message2": cfg["share_message2"],
                "transactionlist": [{"id": u["id"], "fullname": u["fullname"], "ref_status": u["ref_status"]}
                                    for u in friends]}

    def xxcmb8726(self, p):
        fields = ("fullname", "mobile_number", "crop", "quantity", "price", "gps_address", "gps_lat", "gps_long")
        self.d["farmer_queries"].append(dict({k: p.get(k, "") for k in fields}, received=now_text()))
        return {"status": "1", "message": "Thank you, we will contact you about your crop."}

    def xx9820(self, p):
        self.user(p.get("user_id"))
        self.d["suggestions"].append({"user_id": p.get("user_id"), "message": p.get("message", ""), "received": now_text()})
        return {"status": "1", "message": "Thank you for your message."}


def handler_for(store):
    class Handler(BaseHTTPRequestHandler):
        def log_message(self, fmt, *args):
            pass

        def do_GET(self):
            if urlparse(self.path).path.endswith(".png"):
                self.send_response(200)
                self.send_header("Content-Type", "image/png")
                self.send_header("Content-Length", str(len(PNG)))
                self.end_headers()
                self.wfile.write(PNG)
            else:
                self.send_error(404)

        def do_POST(self):
            length = int(self.headers.get("Content-Length") or 0)
            form = parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)
            params = {k: v[-1] for k, v in form.items()}
            name = urlparse(self.path).path.rsplit("/", 1)[-1]
            name = name[:-4] if name.endswith(".php") else name
            route = getattr(store, name if name[:1].isalpha() else "_" + name, None)
            if name.startswith("_") or route is None or not (name == "settings" or name in ROUTE_KEYS):
                body = {"status": "0", "message": "Unknown route " + name}
            else:
                with store.lock:
                    store.image = "http://%s/placeholder.png" % self.headers.get("Host", "127.0.0.1")
                    try:
                        body = route(params)
                    except Refused as refused:
                        body = {"status": "0", "message": str(refused)}
            data = json.dumps({"response": strings(body)}).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)
    return Handler


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(here, "server_data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        store = Store(copy.deepcopy(json.load(f)))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), handler_for(store))
    print("serving on 127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
