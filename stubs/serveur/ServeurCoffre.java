/*
 * Stand-in for the vault server ("le serveur du coffre") that the bridge selsabex_pont talks to over
 * HTTP. The real server is not to be had; this one is a small working replacement, JDK only. It listens
 * on the loopback address at the port it is given and keeps its data in the folder it is given, across
 * restarts. The client (the bridge) does all the encryption: this server never sees the password nor the
 * vault key, only a salt, a password verifier, the wrapped vault key, and encrypted blocks and thumbnails.
 *
 * Start:  java -cp target/classes serveur.ServeurCoffre <port> <data folder>
 * Tests:  ServeurCoffre s = ServeurCoffre.demarrer(0, folder); s.port(); ... s.arreter();
 *
 * ---------------------------------------------------------------------------------------------------
 * HTTP API
 * ---------------------------------------------------------------------------------------------------
 * Requests: parameters in the query string or in an application/x-www-form-urlencoded body (POST);
 *   a list is a repeated key (id=a&id=b). PUT bodies are raw bytes (parameters then in the query string).
 *   A missing optional parameter and an empty one are the same.
 * Authenticated calls carry the device token in the header  X-Jeton: <token>  (given by /compte/inscrire).
 *   Each authenticated call updates the device's last-seen date. Token checks, in this order:
 *   no or malformed token -> SESSION; the token's account is unknown -> INCONNU; the token belongs to a
 *   removed device -> RETIRE; the token matches no device -> SESSION.
 * Answers: 200 with JSON (UTF-8), or raw bytes (application/octet-stream) for blocks, thumbnails and the APK.
 * Errors: an HTTP status and the JSON {"code": "...", "texte": "French text a user can read"}. Codes:
 *   MOT_DE_PASSE 403 wrong password verifier     SESSION 401 missing or bad device token
 *   RETIRE 410 this device was removed            INCONNU 404 account unknown
 *   AUCUN 404 no such item (or no such address)   INTERNE 400 bad request / 507 quota or file limit
 *   reached / 500 server fault.                   (COPIE is known to the app but never sent here.)
 * Dates: ISO-8601 UTC strings, e.g. "2024-05-12T10:00:00Z". Dates the client sends (modifie, cree) are
 *   stored and given back as sent; photos are sorted newest first by comparing these strings.
 * Ids: opaque strings. "dossier"/"parent"/"vers" absent or empty = the account's root folder.
 * Paging: curseur (absent = first page) and nombre (page size, default 200); the answer's "suite" is the
 *   next page's curseur, or null on the last page.
 * Item JSON shapes used below:
 *   FICHIER = {"id","nom","dossier","taille" (clear size, as sent),"typeMime","modifie","cree","empreinte"
 *             (SHA-256 of the clear content, as sent),"blocs" (number of encrypted blocks),"tailleBloc"
 *             (as sent, 0 if not),"stocke" (encrypted bytes kept, blocks + thumbnail),"vignette" (bool),
 *             "inscritLe"}
 *   TROUVE  = {"id","dossier" (folder holding it),"nom","chemin" (path of that folder, "/" for the root,
 *             "/Photos/2024"...),"estUnDossier","taille","typeMime" ("" for a folder),"modifie"}
 *   JETE    = TROUVE without "modifie", with "jeteLe" (the date it went to the trash)
 *   PHOTO   = {"id","dossier","nom","taille","typeMime","date" (modifie, else cree, else inscritLe),"vignette"}
 *
 * Public calls (no token)
 *   GET  /sonde                           -> {"serveur":"ServeurCoffre","heure": date}
 *   GET  /compte/sel?email=E              -> {"existe": bool, "sel": string|null}  (the salt to derive keys)
 *   POST /compte/inscrire  email, verificateur, nom (device name), plateforme, modele, protection,
 *                          sel and cle (the wrapped vault key): both needed only when the e-mail is new
 *        -> {"compte","appareil","jeton","sel","cle","nouveau": bool}
 *        First sign-up of an e-mail creates the account with that sel/cle/verifier; a later one with the
 *        right verifier adds a device (sel/cle sent are then ignored). Wrong verifier -> MOT_DE_PASSE.
 *   GET  /version                         -> {"version","sha256","taille"} or {"version": null}
 *        read from <data>/publie/version.txt (properties: version=..., fichier=<apk name in publie/>,
 *        optional sha256=...; when sha256 is absent it is computed from the file).
 *   GET  /version/apk                     -> the APK bytes (AUCUN when nothing is published)
 *
 * Account and devices (token)
 *   GET  /compte/etat                     -> {"compte","email","appareil","sel","rang"}
 *   POST /compte/deverrouiller  verificateur -> {"sel","cle"}; wrong verifier -> MOT_DE_PASSE
 *   GET  /compte/usage                    -> {"quota","occupe","corbeille","fichiers","fichiersMax",
 *        "listeAttente","rang"}  (bytes: occupe = files in the vault + uploads not yet registered,
 *        corbeille = files in the trash; quota 10 GiB, fichiersMax 100000)
 *   GET  /compte/rang                     -> {"rang"}  (journal rank: grows with every change to the vault)
 *   GET  /appareils                       -> {"appareils":[{"id","nom","plateforme","modele","protection",
 *        "inscritLe","vuLe","courant"}]}  (removed devices are not listed; courant = the caller)
 *   POST /appareils/retirer  appareil     -> {"retire": id}  (may be the caller; its token then answers
 *        RETIRE). Unknown or already removed -> AUCUN.
 *
 * Folders and items (token)
 *   GET  /dossiers?id=D                   -> {"id","nom" (null for the root),"parent","chemin",
 *        "dossiers":[{"id","nom"}],"fichiers":[FICHIER]}  sorted by name; AUCUN if unknown or in the trash
 *   POST /dossiers/creer  parent, nom     -> {"id","nom","parent"}
 *   POST /elements/renommer  id, nom      -> {"id","nom"}
 *   POST /elements/deplacer  vers, id...  -> {"deplaces": n}  (a folder into itself or below -> INTERNE)
 *   POST /elements/jeter  id...           -> {"jetes": n}  (to the trash, dated; an item stays there thirty
 *        days, then its content is erased; what is under a trashed folder goes with it)
 *   GET  /corbeille?curseur&nombre        -> {"elements":[JETE],"suite","dossiersLus"}  newest first
 *   POST /corbeille/restaurer  id...      -> {"restaures": n, "effaces": m}  m = ids whose content was
 *        already erased (or that the server does not know): those do not come back. An item goes back
 *        to its folder, or to the root when that folder is gone or in the trash.
 *   GET  /chercher?requete=Q&dossier&curseur&nombre -> {"trouves":[TROUVE],"suite","dossiersLus"}
 *        folders and files whose name contains Q (case-insensitive), under the folder tree D, or
 *        everywhere when dossier is absent
 *   GET  /photos?dossier&curseur&nombre   -> {"photos":[PHOTO],"suite","dossiersLus"}  images and videos
 *        (typeMime image/* or video/*) under the folder tree, newest first
 *   POST /presents  dossier, then empreinte..., taille..., nom... (parallel lists, same length)
 *        -> {"presents":[bool...]}  one per triple: the folder holds a file with that SHA-256, size and
 *        name (an unknown or trashed folder holds nothing)
 *   GET  /inventaire?dossier&curseur&nombre -> {"trouves":[TROUVE],"suite","dossiersLus"}  every folder
 *        and file of the tree
 *
 * Uploads, in two steps (token)
 *   POST /envois  nom, typeMime, taille, empreinte, modifie, cree, tailleBloc -> {"envoi": id}
 *        (507 INTERNE when the vault is full or at its file limit)
 *   PUT  /envois/bloc?envoi=U&index=I     raw encrypted block  -> {"index","taille"}  (again = replace)
 *   PUT  /envois/vignette?envoi=U         raw encrypted thumbnail -> {"taille"}
 *   POST /envois/inscrire  dossier, envoi...  -> {"fichiers":[{"envoi","id","nom","empreinte"}]}  in the
 *        order given. Registers the uploads as files of the folder. A name already used there by another
 *        file is changed to "nom (2).ext"...; if a file with the same name, size and SHA-256 is already
 *        there, the upload is dropped and that file's line is answered. Unknown upload -> AUCUN (nothing
 *        is registered); blocks not numbered 0..n-1 without a gap -> INTERNE.
 *   POST /envois/abandonner  envoi...     -> {"abandonnes": n}  (unknown ids are skipped)
 *
 * Downloads (token)
 *   GET  /fichiers?id=F                   -> FICHIER  (also while in the trash; AUCUN once erased)
 *   GET  /fichiers/bloc?id=F&index=I      -> raw encrypted block
 *   GET  /fichiers/vignette?id=F          -> raw encrypted thumbnail (AUCUN when none)
 *
 * Data folder: comptes/<account id>/compte.txt (one tab-separated record a line: the account, its
 * devices, items and pending uploads), comptes/<id>/contenu/<file id>/<index>.bloc and vignette,
 * comptes/<id>/envois/<upload id>/..., publie/ (the published APK).
 */
package serveur;

public final class ServeurCoffre {
}
