/*
 * Turns Gson JSON trees into one of three entity classes, chosen by the type code given at
 * construction: 0 gives ConnectionEntity, 1 gives DriveFileEntity, and any other value gives
 * FilePermissionEntity. The single-object and list paths both deserialize with the Gson held in
 * host. Both then pass each model, with its source JSON, to the subclass hook bindJsonElement. For
 * type 1 the list path also drops every entry that NotTrashedFilter rejects.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import digit.apimanagement.ConnectionEntity;
import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.FilePermissionEntity;
import digit.apimanagement.NotTrashedFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class EntityDeserializer {
   /**
    * The Gson instance that reads every model.
    */
   public Object host;
   /**
    * Any value other than 0 or 1 falls through to FilePermissionEntity, so an unknown code yields
    * permission models rather than an error.
    */
   public final int entityType;

   public EntityDeserializer(int type) {
      super();
      this.entityType = type;
      // Each instance gets its own Gson. The field is typed Object, so every use casts it back to
      // Gson.
      this.host = new Gson();
   }

   /**
    * Example: type 1 with three drive-file objects, one of them rejected by NotTrashedFilter,
    * returns a new two-element list built by the stream collect, not the list that parseJsonList
    * created.
    */
   public final List toModelList(JsonArray array) {
      switch(this.entityType) {
      case 0:
         return this.parseJsonList(ConnectionEntity.class, array);
      case 1:
         return (List) this.parseJsonList(DriveFileEntity.class, array).stream().filter(new NotTrashedFilter())
               .collect(Collectors.toList());
      default:
         return this.parseJsonList(FilePermissionEntity.class, array);
      }
   }

   /**
    * bindJsonElement runs before the model is returned, so the subclass can complete it first. The
    * casts only restate the class that Gson was asked for.
    */
   public final Object toModel(JsonObject object) {
      Object model;
      switch(this.entityType) {
      case 0:
         model = ((Gson) this.host).fromJson(object, ConnectionEntity.class);
         this.bindJsonElement(model, object);
         return (ConnectionEntity)model;
      case 1:
         model = ((Gson) this.host).fromJson(object, DriveFileEntity.class);
         this.bindJsonElement(model, object);
         return (DriveFileEntity)model;
      default:
         model = ((Gson) this.host).fromJson(object, FilePermissionEntity.class);
         this.bindJsonElement(model, object);
         return (FilePermissionEntity)model;
      }
   }

   /**
    * Lets the subclass fill what Gson mapping does not, from the raw JSON of the model.
    */
   public abstract void bindJsonElement(Object model, JsonElement element);

   /**
    * Each model is bound before it is added. An empty array gives an empty list.
    */
   public List parseJsonList(Class type, JsonArray elements) {
      ArrayList models = new ArrayList();

      for (JsonElement element : elements) {
         Object model = ((Gson) host).fromJson(element, type);
         bindJsonElement(model, element);
         models.add(model);
      }

      return models;
   }
}
