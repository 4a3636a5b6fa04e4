/*
 * Loads the device's phone contacts asynchronously and passes them to a caller's callback. It
 * keeps only entries whose number, once cleaned, is 11 characters long and starts with 1.
 * loadContacts clears the shared lists, stores the context and callback on the single instance,
 * and starts an AsyncQueryHandler query. onQueryComplete builds Contacts from the cursor.
 * processContacts replaces avatars with contact URIs, adds birthdays matched by display name from
 * a synchronous query, fills the list and calls back. Calls to loadContacts must not overlap,
 * because a later call replaces the callback that a pending query reports to. getContactAvatar
 * decodes one contact's photo on its own.
 */
package net.jalvavan.easttv.framework.utils;

import android.annotation.TargetApi;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.jalvavan.easttv.framework.base.Contacts;
import net.jalvavan.easttv.framework.log.Logger;
import org.apache.commons.lang3.StringUtils;

/**
 * 联系人管理类
 * 如：获得联系人列表、生日列表、头像等
 */
public class ContactsManager {

    /**
     * Created lazily by getInstance with double-checked locking; the whole process shares this one
     * instance.
     */
    private static ContactsManager instance;

    private Context context;
    private ContactsCallback callback;
    /**
     * This same list object is handed to every callback. It is cleared at the next loadContacts,
     * so a caller that keeps it will see it emptied and refilled.
     */
    private ArrayList<Contacts> contacts = new ArrayList<Contacts>();
    private ArrayList<Contacts> birthdayContacts = new ArrayList<Contacts>();
    private AsyncQueryHandler queryHandler;
    /**
     * Maps display name to contact id as a string. It is rebuilt only when the cursor has rows.
     */
    private Map<String, String> contactAvatarIds = null;

    private ContactsManager() {
    }

    public static ContactsManager getInstance() {
        if (instance == null) {
            synchronized (ContactsManager.class) {
                if (instance == null) {
                    instance = new ContactsManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context is kept for loadBirthdays. AsyncQueryHandler delivers onQueryComplete on the
     * thread that created the handler, so the callback runs on the thread of the first call.
     */
    public void loadContacts(Context context, ContactsCallback callback) {
        this.context = context;
        this.callback = callback;
        contacts.clear();
        birthdayContacts.clear();
        // A handler is built only when ArrayUtils.isEmpty treats the field as empty. Later calls
        // reuse it, bound to the ContentResolver of that first context.
        if (ArrayUtils.isEmpty(queryHandler)) {
            queryHandler = new ContactsQueryHandler(this.context.getContentResolver());
        }

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // onQueryComplete reads columns 0 to 6 by position, so this order must not change; only
        // PHOTO_URI is looked up by name.
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        };

        // 按照sort_key升序查詢
        queryHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }

    private class ContactsQueryHandler extends AsyncQueryHandler {

        public ContactsQueryHandler(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            ArrayList<Contacts> tempList = new ArrayList<Contacts>();
            ArrayList<Contacts> tempBirthdayList = new ArrayList<Contacts>();

            // A null or empty cursor leaves tempList empty, and the caller gets an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                contactAvatarIds = new HashMap<String, String>();
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String _id = cursor.getString(0);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    //姓名在中文或英文中的拼音情况
                    String sortKey = cursor.getString(3);
                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    //get the user's lookup key
                    String lookupKey = cursor.getString(6);
                    String photoUri = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.PHOTO_URI));

                    if (!contactAvatarIds.containsKey(name)) {
                        // Keyed by display name. The first row of a name keeps its contact id.
                        contactAvatarIds.put(name, contactId + "");
                    }

                    // Rows with an empty _id are skipped.
                    if (!StringUtils.isEmpty(_id)) {
                        Contacts contact = new Contacts();
                        contact._id = _id;
                        contact.name = name;
                        contact.avatarUrlId = photoUri;

                        if (!StringUtils.isEmpty(number)) {
                            // Example: "+86 139-0000-0000" becomes "+86139-0000-0000", then
                            // "+8613900000000", then "13900000000". That is 11 characters starting
                            // with 1, so it is kept. "021-12345678" becomes "02112345678" and is
                            // dropped. The "+86" replace removes every occurrence, not only a
                            // leading one.
                            number = StringUtils.replace(number, " ", "");    // 去除字符串中的空格
                            number = StringUtils.replace(number, "-", "");
                            number = StringUtils.replace(number, "+86", "");
                            Logger.d(number);
                            // Besides the StringUtils.startsWith test, the number must be exactly
                            // 11 characters long after the StringUtils.replace calls. A contact
                            // with several qualifying phone rows yields one entry per row.
                            if (StringUtils.startsWith(number, "1") && StringUtils.length(number) == 11) {
                                contact.mobile = number;
                                tempList.add(contact);
                            }
                        }
                    }
                }
            }

            // Runs before the cursor is closed, including the synchronous birthday query.
            processContacts(tempList);

            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void processContacts(ArrayList<Contacts> tempList) {
        // contacts was emptied by loadContacts, so here the callback receives an empty list.
        if (ArrayUtils.isEmpty(tempList)) {
            callback.onContactsLoaded(contacts);
        } else {

            if (!ArrayUtils.isEmpty(contactAvatarIds)) {
                Set<Map.Entry<String, String>> entrySet = contactAvatarIds.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    for (Contacts item : tempList) {
                        if (StringUtils.equals(item.name, entry.getKey())) {
                            Uri avatarUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(entry.getValue()));
                            item.avatarUrlId = avatarUri.toString();
                        }
                    }
                }
            }

            // A blocking ContentResolver query on the thread that delivered onQueryComplete.
            loadBirthdays();
            for (Contacts birthdayListItem : birthdayContacts) {
                for (Contacts item : tempList) {
                    // Matched by display name; when several birthday rows share a name, the last
                    // one in birthdayContacts wins.
                    if (StringUtils.equals(item.name, birthdayListItem.name)) {
                        item.birthday = birthdayListItem.birthday;
                    }
                }
            }

            // contacts is filled only here, so the callback always sees the complete result.
            contacts.addAll(tempList);
            callback.onContactsLoaded(contacts);
        }
    }

    private void loadBirthdays() {
        birthdayContacts.clear();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Event.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Event.START_DATE,
                ContactsContract.Contacts.DISPLAY_NAME,
        };

        // The MIME type and event type are inlined as literals in the selection, so no selection
        // arguments are needed.
        String where = ContactsContract.Data.MIMETYPE + "='" +
                ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "' and " +
                ContactsContract.CommonDataKinds.Event.TYPE + "='" +
                ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + "'";

        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, where, null, null);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                // Rows without a START_DATE are skipped, and the date string is kept as the
                // provider returns it, without parsing.
                if (cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)) != null) {
                    //get the name of the person
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    //get the start date
                    String birthday = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));

                    //get the raw contact id
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.RAW_CONTACT_ID));

                    Contacts birthdayContact = new Contacts();
                    birthdayContact.name = name;
                    birthdayContact.birthday = birthday;
                    birthdayContacts.add(birthdayContact);
                }
            }
            cursor.close();
        }
    }

    /**
     * contactId is bound through the "?" argument, and the cursor is closed after every row has
     * been walked.
     */
    private void loadContactPhones(String contactId) {
        // 创建内容解析者
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contactId}, null);
        if (!ArrayUtils.isEmpty(cursor) && cursor.moveToFirst()) {
            do {
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * contactId must parse as a long, or Long.parseLong throws NumberFormatException. The method
     * returns null for an empty id, for a contact with no photo stream, or when decoding fails.
     * Passing true asks for the high-resolution photo, and decoding runs on the calling thread.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Bitmap getContactAvatar(Context ctx, String contactId) {
        Bitmap avatar = null;
        // 联系人头像
        if (!StringUtils.isEmpty(contactId)) {
            Uri avatarUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
            Logger.d(avatarUri.toString());
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), avatarUri, true);
            if (input != null) {
                avatar = BitmapFactory.decodeStream(input);
                try {
                    input.close();
                } catch (IOException e) {
                }
            }

        }
        return avatar;
    }

    /**
     * Called once per completed loadContacts with the shared contacts list.
     */
    public interface ContactsCallback {

        void onContactsLoaded(ArrayList<Contacts> contacts);

    }

}
