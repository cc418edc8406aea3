package cyd.boskoop.managers;

import com.google.gson.reflect.TypeToken;

import cyd.boskoop.models.Contact;

import java.util.ArrayList;

/**
 * ContactListJsonType est une classe utilisée pour représenter le type de la liste de contacts à partir d'une chaîne JSON.
 */
class ContactListJsonType extends TypeToken<ArrayList<Contact>> {
    // Cette classe est vide car elle ne sert qu'à représenter le type de la liste de contacts
}
