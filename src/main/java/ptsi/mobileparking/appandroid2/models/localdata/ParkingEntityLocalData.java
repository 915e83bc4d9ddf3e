package ptsi.mobileparking.appandroid2.models.localdata;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoElementModel;

/**
 * Serializable holder for the local session and parking cache. Every field type must remain
 * serializable, and field changes affect objects already stored under this serialVersionUID.
 */
public class ParkingEntityLocalData implements Serializable {

    // region Fields Section
    private static final long serialVersionUID = -8365973601946769623L;

    private Credentials credentials;
    private Boolean saveCredentialsPreference;
    private String serviceSessionToken;
    private Calendar lastSuccessfulLogin;
    private String userID;
    private String userName;
    private String userNif;
    private String userEmail;
    private List<String> activeMSISDNs;
    private String walletBalance;
    private Calendar walletLastUpdate;
    private Calendar parkingListLastUpdate;
    private List<ParkingElement> parkingListElements;
    private List<ParkingZone> parkingZones;
    private List<GetParkingMetersInfoElementModel> parkingMeters;
    private Calendar zoneLastUpdate;
    private ParkingFormData parkingFormData;
    private boolean hasQrCode;
    private boolean hasParkingMeters;
    private boolean hasBilling;
    private List<ParkingElement> recentParkingListMeters;
    private List<ParkingElement> recentParkingListZone;
    private List<PayChannel> listPayments;
    // endregion

    // region Constructors
    public ParkingEntityLocalData(Context context) {
        // Lists start empty, never null, and timestamps start null, which later code treats as
        // never set. saveCredentialsPreference defaults to true.
        this.credentials = new Credentials();
        this.saveCredentialsPreference = true;
        this.serviceSessionToken = "";
        this.lastSuccessfulLogin = null;
        this.userID = "";
        this.userName = "";
        this.userNif = "";
        this.userEmail = "";
        this.activeMSISDNs = new ArrayList<>();
        this.walletBalance = "";
        this.walletLastUpdate = null;
        this.parkingListLastUpdate = null;
        this.parkingListElements = new ArrayList<>();
        this.parkingZones = new ArrayList<>();
        this.parkingMeters = new ArrayList<>();
        this.zoneLastUpdate = null;
        this.parkingFormData = new ParkingFormData(context);
        this.hasQrCode = false;
        this.hasBilling = false;
        this.recentParkingListMeters = new ArrayList<>();
        this.recentParkingListZone = new ArrayList<>();
        this.listPayments = new ArrayList<>();
        this.hasParkingMeters = false;
    }
    // endregion

    // region Getters and Setters, Validations and Related to User Account
    public Boolean getIsUserLoggedIn() {
        Boolean isLoggedIn = false;
        // Checks only the stored userID field, which holds the value encrypted by setUserID, and
        // never decrypts it. An empty or null field means logged out, and clearUserSession relies
        // on this by setting it to "".
        if (userID != null && userID.length() > 0) {
            isLoggedIn = true;
        }
        return isLoggedIn;
    }

    //region listPayments

    public List<PayChannel> getListPayments() {
        return listPayments;
    }

    public void setListPayments(List<PayChannel> listPayments) {
        this.listPayments = listPayments;
    }

    //endregion

    public boolean isHasBilling() {
        return hasBilling;
    }

    public void setHasBilling(boolean hasBilling) {
        this.hasBilling = hasBilling;
    }

    public Boolean getHasParkingZones() {
        Log.e("hasParkingMeters nas zonas",hasParkingMeters+" >");
        // Zones and meters are exclusive: zones are reported exactly when the meters flag is
        // false.
        return !hasParkingMeters;
    }

    public Boolean getHasParkingMeters() {
        Log.e("hasParkingMeters nos meters",hasParkingMeters+" >");
        return hasParkingMeters;
    }

    public int sizeParkingMeters(){
        return parkingMeters.size();
    }

    public void setHasParkingMeters(Context cnt, boolean value) {

        // Enabling meters also needs the "modeHybridMeters" preference, which defaults to false,
        // so passing true can still leave the flag false. Passing false always clears it.
        if (value) {
            this.hasParkingMeters = AppDataBase.getPreference(cnt, "modeHybridMeters", false);
        } else {
            this.hasParkingMeters = value;
        }
    }

    public Boolean getHasMSISDNS() {
        Boolean hasMSISDNS = false;
        if (activeMSISDNs.isEmpty() == false) {
            hasMSISDNS = true;
        }
        return hasMSISDNS;
    }

    public String getShortedUserName() {
        StringBuilder sb = new StringBuilder();

        // Splits on single whitespace characters and keeps the first and last word, e.g. "Ana
        // Maria Silva" gives "Ana Silva". An empty name gives "". Leading whitespace yields an
        // empty first chunk, so the result starts with a space.
        String[] chunks = userName.split("\\s");
        if (chunks.length >= 2) {
            sb.append(chunks[0]);
            sb.append(" ");
            sb.append(chunks[chunks.length - 1]);
        } else if (chunks.length == 1) {
            sb.append(chunks[0]);
        }

        return sb.toString();
    }

    /**
     * Only session fields are reset. Credentials, lastSuccessfulLogin, email, NIF and the parking
     * lists stay, so reLoginUserIsPossible can still return true afterwards.
     */
    public void clearUserSession() {
        serviceSessionToken = "";
        userID = "";
        userName = "";
        activeMSISDNs.clear();
        walletBalance = "";
    }

    public Boolean reLoginUserIsPossible(Context context, Calendar now) {
        Boolean reLoginUserIsPossible = false;

        if (credentials.areEmpty().equals(false) && lastSuccessfulLogin != null) {
            // Clone so adding days does not move the stored lastSuccessfulLogin.
            Calendar lastSuccessfulUserLogin = (Calendar) lastSuccessfulLogin.clone();
            lastSuccessfulUserLogin.add(Calendar.DAY_OF_MONTH, context.getResources().getInteger(R.integer.duration_to_localy_save_credentials_in_days));
            // The window includes its end. For example, a last login at 10:00 on the 1st with a
            // 30-day duration allows re-login until 10:00 on the 31st.
            if (lastSuccessfulUserLogin.before(now) == false) {
                reLoginUserIsPossible = true;
            }
        }

        return reLoginUserIsPossible;
    }

    public Credentials getCredentials() {
        return this.credentials;
    }

    public void setCredentials(Credentials newCredentials) {
        credentials = newCredentials;
    }

    public Boolean getSaveCredentialsPreference() {
        return this.saveCredentialsPreference;
    }

    public void setSaveCredentialsPreference(Boolean newValue) {
        saveCredentialsPreference = newValue;
    }

    public String getServiceSessionToken(Context context) {
        String value = "";
        if (context != null) {
            // The field holds the encrypted token. Without a context this returns "" rather than
            // the stored ciphertext.
            value = AppDataBase.decryptString(context, serviceSessionToken);
        }

        return value;
    }

    public void setServiceSessionToken(Context context, String newValue) {
        // With a null context the previous token is kept unchanged and nothing signals it.
        if (context != null) {
            serviceSessionToken = AppDataBase.encryptString(context, newValue);
        }
    }

    public String getUserID(Context context) {
        String value = "";
        if (context != null) {
            value = AppDataBase.decryptString(context, userID);
        }

        return value;
    }

    public void setUserID(Context context, String newValue) {
        if (context != null) {
            userID = AppDataBase.encryptString(context, newValue);
        }
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String newValue) {
        userEmail = newValue;
    }

    public String getUserNif() {
        return this.userNif;
    }

    public void setUserNif(String newValue) {
        userNif = newValue;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String newValue) {
        userName = newValue;
    }


    public Calendar getParkingListLastUpdate() {
        return this.parkingListLastUpdate;
    }

    public void setParkingListLastUpdate(Calendar newValue) {
        parkingListLastUpdate = newValue;
    }

    public Calendar getLastSuccessfulLogin() {
        return this.lastSuccessfulLogin;
    }

    public void setLastSuccessfulLogin(Calendar newValue) {
        lastSuccessfulLogin = newValue;
    }

    public Calendar getWalletLastUpdate() {
        return this.walletLastUpdate;
    }

    public void setWalletLastUpdate(Calendar newValue) {
        walletLastUpdate = newValue;
    }

    public List<String> getActiveMSISDNs() {
        return this.activeMSISDNs;
    }

    public void setActiveMSISDNs(List<String> newValue) {
        activeMSISDNs = newValue;
    }

    public String getWalletBalance() {
        return this.walletBalance;
    }

    public void setWalletBalance(String newValue) {
        walletBalance = newValue;
    }

    /**
     * Returns the first element whose ID matches exactly (case-sensitive), or null when none does.
     */
    public ParkingElement getParkingElementWithParkingID(String parkingID) {
        ParkingElement parkingWithParkingID = null;
        for (ParkingElement parkingElement : parkingListElements) {
            if (parkingElement.getParkingID().equals(parkingID)) {
                parkingWithParkingID = parkingElement;
                break;
            }
        }

        return parkingWithParkingID;
    }

    /**
     * Rebuilds the whole list instead of inserting. Any stored element with the same parking ID
     * (case-sensitive) is dropped, so adding an existing ID replaces it. The new element goes
     * first in its group: service elements, then service in-progress, then anonymous in-progress,
     * then finished service, then finished anonymous. All hasEnded checks use the same now.
     */
    public void addParkingElement(Context context, ParkingElement newElement, Calendar now) {
        List<ParkingElement> mergedArray = new ArrayList<ParkingElement>(parkingListElements.size() + 1);
        List<ParkingElement> elementsFromServiceUserInProgress = new ArrayList<ParkingElement>();
        List<ParkingElement> elementsFromServiceUserAlreadyFinished = new ArrayList<ParkingElement>();
        List<ParkingElement> elementsFromAnonymousUsersInProgress = new ArrayList<ParkingElement>();
        List<ParkingElement> elementsFromAnonymousUsersAlreadyFinished = new ArrayList<ParkingElement>();
        Log.e("lol","new:" + newElement.getParkingID());
        for (ParkingElement parkingElement : parkingListElements) {
            Log.e("lol","parkingElement:" + parkingElement.getParkingID() );
            // Se o parque foi obtido como user an처nimo
            if (parkingElement.getIsObtainedFromService() == false) {
                // Guardar separadamente todos os parques que j찼 terminaram para o estado das contas cair caso exceda a contagem m찼xima de contas an처nimas
                if (parkingElement.hasEnded(now)) {
                    if (parkingElement.getParkingID().equals(newElement.getParkingID()) == false) {
                        elementsFromAnonymousUsersAlreadyFinished.add(parkingElement);
                    }
                }
                // Caso o parque esteja em andamento
                else {
                    if (parkingElement.getParkingID().equals(newElement.getParkingID()) == false) {
                        elementsFromAnonymousUsersInProgress.add(parkingElement);
                    }
                }
            }
            // Se o parque foi obtido como user do TMN GO
            else {
                // Guardar separadamente todos os parques que j찼 terminaram para o estado das contas cair caso exceda a contagem m찼xima de contas an처nimas
                if (parkingElement.hasEnded(now)) {
                    if (parkingElement.getParkingID().equals(newElement.getParkingID()) == false) {
                        elementsFromServiceUserAlreadyFinished.add(parkingElement);
                    }
                }
                // Caso o parque esteja em andamento
                else {
                    if (parkingElement.getParkingID().equals(newElement.getParkingID()) == false) {
                        elementsFromServiceUserInProgress.add(parkingElement);
                    }
                }
            }
        }

        // Ir buscar o limite defenido para parques do TMN GO j찼 terminados
        int maximumServiceParkingsToSaveInLocalStorage = context.getResources().getInteger(R.integer.maximum_service_parkings_to_save_in_local_storage);
        // Calcular quantos parques j찼 terminados iremos carregar com base no tamanho j찼 ocupado por parques TMN GO em andamento e o tamanho limite de parques TMN GO em geral
        int totalElementsFromServiceUserInProgress = elementsFromServiceUserInProgress.size();
        // Finished elements only fill what in-progress ones leave of the maximum, e.g. maximum 10
        // with 4 in progress keeps the first 6 finished ones. The new element is not counted here,
        // so a group can hold one more than the maximum.
        int limit = maximumServiceParkingsToSaveInLocalStorage - totalElementsFromServiceUserInProgress;
        if (limit < 0) {
            limit = 0;
        }
        // Segundo o limite, cortar a lista dos parques TMN GO j찼 terminados para terem o respectivo tamanho m첵ximo
        if (elementsFromServiceUserAlreadyFinished.size() > limit) {
            // Truncation keeps the earliest finished entries in their current list order, so the
            // oldest positions survive. The subList view is copied into mergedArray by addAll
            // below.
            elementsFromServiceUserAlreadyFinished = elementsFromServiceUserAlreadyFinished.subList(0, limit);
        }

        // Ir buscar o limite defenido para parques de user an처nimos j찼 terminados
        int maximumAnonymousParkingsToSaveInLocalStorage = context.getResources().getInteger(R.integer.maximum_anonymous_parkings_to_save_in_local_storage);
        // Calcular quantos parques j찼 terminados iremos carregar com base no tamanho j찼 ocupado por parques de user an처nimos em andamento e o tamanho limite de parques de user an처nimos em geral
        int totalElementsFromAnonymousUsersInProgress = elementsFromAnonymousUsersInProgress.size();
        limit = maximumAnonymousParkingsToSaveInLocalStorage - totalElementsFromAnonymousUsersInProgress;
        if (limit < 0) {
            limit = 0;
        }
        // Segundo o limite, cortar a lista dos parques de user an처nimos j찼 terminados para terem o respectivo tamanho m첵ximo
        if (elementsFromAnonymousUsersAlreadyFinished.size() > limit) {
            elementsFromAnonymousUsersAlreadyFinished = elementsFromAnonymousUsersAlreadyFinished.subList(0, limit);
        }

        // Se o parque foi obtido como user do TMN GO
        if (newElement.getIsObtainedFromService()) {
            mergedArray.add(newElement);
        }
        // Adicionar todos os parques do user TMN GO em andamento ao novo array
        mergedArray.addAll(elementsFromServiceUserInProgress);
        // Se o parque foi obtido como user an처nimo
        if (newElement.getIsObtainedFromService().equals(false)) {
            mergedArray.add(newElement);
        }
        // Adicionar todos os parques de user an처nimo em andamento ao novo array
        mergedArray.addAll(elementsFromAnonymousUsersInProgress);

        // Adicionar todos os parques do user TMN GO j찼 terminados ao novo array
        mergedArray.addAll(elementsFromServiceUserAlreadyFinished);
        // Adicionar todos os parques de user an처nimo j찼 terminados ao novo array
        mergedArray.addAll(elementsFromAnonymousUsersAlreadyFinished);

        // Esta lista est찼 ordenada da seguinte maneira:
        // 1. novo Parque (caso seja do tmn go) ou parque do tmn go em execu莽茫o
        // 2. novo Parque an처nimo (caso seja an처nimo) ou parques an처nimos em execu莽茫o
        // 3. parques tmn go j찼 finalizados (se houver limite)
        // 4. parques an처nimos j찼 finalizados (se houver limite)

        // Atribuir o array final  lista de parques
        parkingListElements = mergedArray;
    }

    /**
     * The server list replaces every local element obtained from the service, since those are
     * never copied from parkingListElements. Local anonymous elements are all kept. A server
     * element whose ID matches a local anonymous one, ignoring case, is dropped so only the local
     * copy remains.
     */
    public void mergeParkingElements(Context context, List<ParkingElement> listFromService, Calendar now) {
        List<ParkingElement> mergedArray = new ArrayList<ParkingElement>();
        List<ParkingElement> elementsFromServiceUserInProgress = new ArrayList<ParkingElement>();
        List<ParkingElement> elementsFromServiceUserAlreadyFinished = new ArrayList<ParkingElement>();
        List<ParkingElement> elementsFromAnonymousUsersInProgress = new ArrayList<ParkingElement>();
        List<ParkingElement> elementsFromAnonymousUsersAlreadyFinished = new ArrayList<ParkingElement>();

        // Adicionar a cada array respectivo os parques obtidos do server
        for (ParkingElement parkingElement : listFromService) {
            // Guardar separadamente todos os parques que j찼 terminaram para o estado das contas cair caso exceda a contagem m찼xima de contas das planeadas
            if (parkingElement.hasEnded(now)) {
                elementsFromServiceUserAlreadyFinished.add(parkingElement);
            }
            // Caso o parque esteja em andamento
            else {
                elementsFromServiceUserInProgress.add(parkingElement);
            }
        }
        for (ParkingElement localParkingElement : parkingListElements) {
            // Se o parque n찾o foi obtido  conta do TMN GO
            if (localParkingElement.getIsObtainedFromService() == false) {
                // Ir tentar encontrar o parque correspondente na lista do server
                Boolean matchFound = false;
                ParkingElement elementToRemove = null;
                for (ParkingElement serviceParkingElement : listFromService) {
                    Boolean matchesParkingID = localParkingElement.getParkingID().equalsIgnoreCase(serviceParkingElement.getParkingID());
                    if (matchesParkingID) {
                        matchFound = true;
                        elementToRemove = serviceParkingElement;
                        break;
                    }
                }
                // Se foi encontrado um elemento correspondente na lista do server tentar remover este elemento da array onde foi adicionado
                if (matchFound) {
                    // Remover o elemento da sua array de origem
                    if (elementToRemove.hasEnded(now)) {
                        elementsFromServiceUserAlreadyFinished.remove(elementToRemove);
                    }
                    else {
                        elementsFromServiceUserInProgress.remove(elementToRemove);
                    }
                }

                // Adicionar parque a respetiva parkingArray
                if (localParkingElement.hasEnded(now)) {
                    elementsFromAnonymousUsersAlreadyFinished.add(localParkingElement);
                }
                else {
                    elementsFromAnonymousUsersInProgress.add(localParkingElement);
                }
            }
        }

        // Ir buscar o limite defenido para parques do TMN GO j찼 terminados
        int maximumServiceParkingsToSaveInLocalStorage = context.getResources().getInteger(R.integer.maximum_service_parkings_to_save_in_local_storage);
        // Calcular quantos parques j찼 terminados iremos carregar com base no tamanho j찼 ocupado por parques TMN GO em andamento e o tamanho limite de parques TMN GO em geral
        int totalElementsFromServiceUserInProgress = elementsFromServiceUserInProgress.size();
        // Same cap rule as in addParkingElement, e.g. maximum 10 with 12 in progress gives a limit
        // of 0 and no finished service elements are kept.
        int limit = maximumServiceParkingsToSaveInLocalStorage - totalElementsFromServiceUserInProgress;
        if (limit < 0) {
            limit = 0;
        }
        // Segundo o limite, cortar a lista dos parques TMN GO j찼 terminados para terem o respectivo tamanho m첵ximo
        if (elementsFromServiceUserAlreadyFinished.size() > limit) {
            elementsFromServiceUserAlreadyFinished = elementsFromServiceUserAlreadyFinished.subList(0, limit);
        }

        // Ir buscar o limite defenido para parques de user modo planeado j찼 terminados
        int maximumAnonymousParkingsToSaveInLocalStorage = context.getResources().getInteger(R.integer.maximum_anonymous_parkings_to_save_in_local_storage);
        // Calcular quantos parques j찼 terminados iremos carregar com base no tamanho j찼 ocupado por parques de user modo planeado em andamento e o tamanho limite de parques de user modo planeado em geral
        int totalElementsFromAnonymousUsersInProgress = elementsFromAnonymousUsersInProgress.size();
        limit = maximumAnonymousParkingsToSaveInLocalStorage - totalElementsFromAnonymousUsersInProgress;
        if (limit < 0) {
            limit = 0;
        }
        // Segundo o limite, cortar a lista dos parques de user an처nimos j찼 terminados para terem o respectivo tamanho m첵ximo
        if (elementsFromAnonymousUsersAlreadyFinished.size() > limit) {
            elementsFromAnonymousUsersAlreadyFinished = elementsFromAnonymousUsersAlreadyFinished.subList(0, limit);
        }

        // Adicionar todos os parques do user TMN GO em andamento ao novo array
        mergedArray.addAll(elementsFromServiceUserInProgress);
        // Adicionar todos os parques de user modo planeado em andamento ao novo array
        mergedArray.addAll(elementsFromAnonymousUsersInProgress);
        // Adicionar todos os parques do user TMN GO j찼 terminados ao novo array
        mergedArray.addAll(elementsFromServiceUserAlreadyFinished);
        // Adicionar todos os parques de user modo planeado j찼 terminados ao novo array
        mergedArray.addAll(elementsFromAnonymousUsersAlreadyFinished);

        // Esta lista est찼 ordenada da seguinte maneira:
        // 1. parques tmn go em execu莽茫o
        // 2. parques planeados em execu莽茫o
        // 3. parques tmn go j찼 finalizados (se houver limite)
        // 4. parques planeados j찼 finalizados (se houver limite)

        // Atribuir o array final  lista de parques
        parkingListElements = mergedArray;
    }

    /**
     * removeAll matches by equals, so any element equal to one obtained from the service is
     * removed as well.
     */
    public void removeAllParkingElementsFromService() {
        List<ParkingElement> elementsToRemove = new ArrayList<>();
        for (ParkingElement parkingElement : parkingListElements) {
            if (parkingElement.getIsObtainedFromService()) {
                elementsToRemove.add(parkingElement);
            }
        }
        parkingListElements.removeAll(elementsToRemove);
    }

    public List<ParkingElement> getParkingListElements() {
        return this.parkingListElements;
    }

    public List<ParkingZone> getParkingZones() {
        return this.parkingZones;
    }

    public void setParkingZones(List<ParkingZone> newValue) {
        parkingZones = newValue;
    }

    public List<GetParkingMetersInfoElementModel> getParkingMeters() {
        return this.parkingMeters;
    }

    public void setParkingMeters(List<GetParkingMetersInfoElementModel> newValue) {
        parkingMeters = newValue;
    }

    public Calendar getZoneLastUpdate() {
        return zoneLastUpdate;
    }

    public void setZoneLastUpdate(Calendar newValue) {
        zoneLastUpdate = newValue;
    }


    public ParkingFormData getParkingFormData() {
        return this.parkingFormData;
    }

    public void setParkingFormData(ParkingFormData newValue) {
        parkingFormData = newValue;
    }

    public Boolean getHasQrCode() {
        return this.hasQrCode;
    }

    public void setHasQrCode(boolean newValue) {
        hasQrCode = newValue;
    }

    public List<ParkingElement> getRecentParkingListMeters() {
        return this.recentParkingListMeters;
    }

    public List<ParkingElement> getRecentParkingListZones() {
        return this.recentParkingListZone;
    }

    /**
     * Duplicates are detected by meter code or by zone code, and the first entry added wins. The
     * element is chosen as meter or zone by a non-null meter, and its hybridMeter flag is set to
     * match the list it joins.
     */
    public void addToRecentParkingList(ParkingElement newValue) {
        if (newValue.getMeter() != null){
            /*
            ==>>Guarda o meter iniciado nas ultimas utilizações
             */

            for (ParkingElement parkings : recentParkingListMeters) {
                if (parkings.getMeter().getCode().equals(newValue.getMeter().getCode())) {
                    return;

                }
            }



            newValue.setHybridMeter(true);
            recentParkingListMeters.add(newValue);
        } else {

            for (ParkingElement parkings : recentParkingListZone) {
                if (parkings.getZone().getCode().equals(newValue.getZone().getCode())) {
                    return;
                }
            }
            newValue.setHybridMeter(false);
            recentParkingListZone.add(newValue);
        }
    }
    /**
     * Removes by equality. The int overloads below remove by position, so a boxed Integer argument
     * would resolve to the other overload.
     */
    public void removeFromRecentParkingListMeters(ParkingElement newValue) {
        try {
            recentParkingListMeters.remove(newValue);
        }catch (Exception e){

        }
    }
    public void removeFromRecentParkingListZones(ParkingElement newValue) {
        try{
            recentParkingListZone.remove(newValue);
        }catch (Exception e){

        }
    }
    /**
     * Removes by index. Any exception, such as an index out of range, is swallowed and the list is
     * left as it was.
     */
    public void removeFromRecentParkingListMeters(int newValue) {
        try {
            recentParkingListMeters.remove(newValue);
        }catch (Exception e){

        }
    }
    public void removeFromRecentParkingListZones(int newValue) {
        try{
            recentParkingListZone.remove(newValue);
        }catch (Exception e){

        }
    }

    /**
     * Assigns a new list, so references previously returned by getRecentParkingListMeters keep the
     * old contents.
     */
    public void removeListRecentParkingMeters() {
            recentParkingListMeters = new ArrayList<ParkingElement>();
    }

    public void removeListRecentParkingZones() {
        recentParkingListZone = new ArrayList<ParkingElement>();
    }

    // endregion
}
