/*
 * Wraps one contact with its own copy of a prefix-update list. It exposes the contact's name, its
 * raw number, and that number formatted by the shared PhoneNumberFormatter instance using those
 * updates.
 */
package unnamed;

import com.lanretix.topup.data.domain.PrefixUpdate;
import com.lanretix.topup.model.remote.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactPrefixFormatter {

    public Contact contact;
    public List<PrefixUpdate> prefixUpdates;

    public ContactPrefixFormatter(Contact contact, List<PrefixUpdate> list){
        // Copying into a fresh list means later adds or removes on the caller's list do not change
        // formatting; a null list fails here in addAll.
        prefixUpdates = new ArrayList<>();

        this.contact = contact;
        prefixUpdates.clear();
        prefixUpdates.addAll(list);
    }

    public String contactName(){
        return contact.name;
    }

    public String formatPrefixedNumber(){
        return PhoneNumberFormatter.getInstance().formatPhoneNumber(contact.phoneNumber, prefixUpdates);
    }

    public String contactPhoneNumber(){
        return contact.phoneNumber;
    }
}
