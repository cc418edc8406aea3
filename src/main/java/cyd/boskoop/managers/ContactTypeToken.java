package cyd.boskoop.managers;

import com.google.gson.reflect.TypeToken;

import cyd.boskoop.models.Contact;

/**
 * ContactTypeToken est une classe utilisée pour représenter le type d'un seul contact.
 */
class ContactTypeToken extends TypeToken<Contact> {
    // Cette classe est vide car elle ne sert qu'à représenter le type d'un seul contact
}
